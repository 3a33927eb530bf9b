package symeza.AMXLicenseGenerator;

import javax.swing.table.DefaultTableModel;

/**
 * The <code>MasterLicensesTableModel</code> forces non-editable cells in the
 * MasterLicensesManager table.
 */
final class MasterLicensesTableModel extends DefaultTableModel {

  /**
   * TableModel Constructor. The model starts with no rows.
   *
   * @param columns the column names.
   */
  MasterLicensesTableModel(Object[] columns) {
    super(columns, 0);
  }

  /**
   * The <code>isCellEditable</code> forces non-editable JTable cells for all
   * columns.
   *
   * @param rowIndex the index of the observed row.
   * @param columnIndex the index of the observed column.
   * @return false = non-editable.
   */
  @Override
  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }
}
