package symeza.AMXLicenseGenerator;

import javax.swing.table.DefaultTableModel;

/**
 * The <code>ApplicationTableModel</code> forces non-editable String cells in
 * the applications JTable.
 */
final class ApplicationTableModel extends DefaultTableModel {

  ApplicationTableModel(ApplicationsManager manager, Object[][] data, Object[] columns) {
    super(data, columns);
  }

  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  @Override
  public final Class getColumnClass(int columnIndex) {
    return String.class;
  }
}
