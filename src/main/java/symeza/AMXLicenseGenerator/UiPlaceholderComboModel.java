package symeza.AMXLicenseGenerator;

import javax.swing.DefaultComboBoxModel;

/**
 * The <code>UiPlaceholderComboModel</code> class provides a mechanism to
 * display a placeholder/hint in a JComboBox.
 */
final class UiPlaceholderComboModel extends DefaultComboBoxModel {

  /**
   * The <code>placeholderAllowed</code> boolean allows the placeholder hint to
   * be selected only once.
   */
  private boolean placeholderAllowed = true;

  /**
   * The constructor.
   *
   * @param gui the parent of the combo box.
   */
  UiPlaceholderComboModel(AMXLicenseGeneratorUI gui) {
  }

  /**
   * The <code>setSelectedItem</code> method implements the placeholder text
   * inside the combo box.
   *
   * @param selectedItem the item to select.
   */
  @Override
  public final void setSelectedItem(Object selectedItem) {
    // Every real item is selected normally. The placeholder text is accepted only the first time,
    // normally when the combo box is filled, so the user cannot return to it later.
    if (!"-- Select An Application --".equals(selectedItem)) {
      super.setSelectedItem(selectedItem);
    } else if (placeholderAllowed) {
      placeholderAllowed = false;
      super.setSelectedItem(selectedItem);
    }
  }
}
