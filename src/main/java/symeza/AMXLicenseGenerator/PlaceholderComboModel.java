package symeza.AMXLicenseGenerator;

import javax.swing.DefaultComboBoxModel;

/**
 * The <code>PlaceholderComboModel</code> class provides a mechanism to have a
 * placeholder/hint inside a JComboBox.
 */
final class PlaceholderComboModel extends DefaultComboBoxModel {

  private boolean placeholderAllowed = true;

  PlaceholderComboModel(NewMasterLicenseDialog dialog) {
  }

  /**
   * The placeholder text is accepted once, normally as the first selection; later attempts to
   * select it are ignored while every other item passes.
   */
  @Override
  public final void setSelectedItem(Object selectedItem) {
    if (!"-- Select An Application --".equals(selectedItem)) {
      super.setSelectedItem(selectedItem);
    } else if (placeholderAllowed) {
      placeholderAllowed = false;
      super.setSelectedItem(selectedItem);
    }
  }

}
