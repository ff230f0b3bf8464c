/*
 * Runnable that makes one usage report for its BankCardAuthorizer on a background thread, printing
 * any exception instead of throwing it.
 */
package app.crypto.desede;

public final class QueryUpdatesTask implements Runnable {

    public BankCardAuthorizer owner;

    public QueryUpdatesTask(BankCardAuthorizer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            BankCardAuthorizer.runReportUpdateInfo(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
