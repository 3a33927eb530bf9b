package symeza.AMXLicenseGenerator;

import javax.swing.table.DefaultTableModel;

/**
 * The <code>LicensesTableModel</code> forces non-editable cells in a JTable.
 */
final class LicensesTableModel extends DefaultTableModel {

  /**
   * One entry per column. The Integer column is rendered as a number, and a column index of 4 or
   * more throws ArrayIndexOutOfBoundsException.
   */
  private Class[] columnClasses = {
    String.class, Integer.class, String.class, String.class
  };

  /**
   * All false, so no cell can be edited. It must have the same length as columnClasses.
   */
  private boolean[] editableColumns = {
    false, false, false, false
  };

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
    return editableColumns[columnIndex];
  }

  /**
   * The <code>getColumnClass</code> returns the class of the values in the
   * given column.
   *
   * @param columnIndex the index of the observed column.
   * @return the class of the observed column.
   */
  @Override
  public final Class getColumnClass(int columnIndex) {
    return columnClasses[columnIndex];
  }

  /**
   * TableModel Constructor.
   * @param manager the SoftwareLicensesManager GUI.
   */
  LicensesTableModel(SoftwareLicensesManager manager, Object[][] data,Object[] columns) {
    // The manager argument is not stored. Columns should number exactly four to match the arrays
    // above.
    super(data, columns);
  }

}
