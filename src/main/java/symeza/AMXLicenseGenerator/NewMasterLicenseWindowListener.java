package symeza.AMXLicenseGenerator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*package*/ final class NewMasterLicenseWindowListener extends WindowAdapter {

    /*package*/ NewMasterLicenseWindowListener(NewMasterLicenseDialog dialog) {
        super();
        this.dialog = dialog;
    }        
    /**
     * Forwards window open and close events to the handlers of NewMasterLicenseDialog,
     * passing the dialog given at construction.
     */
    @Override
    public final void windowOpened(WindowEvent evt) {
        dialog.formWindowOpened(evt);
    }
    @Override
    public final void windowClosing(WindowEvent evt) {
        dialog.formWindowClosing(evt);
    }

    private NewMasterLicenseDialog dialog;
}
