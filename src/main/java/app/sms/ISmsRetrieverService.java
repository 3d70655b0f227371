/*
 * Binder interface with one call that starts SMS retrieval and reports back through the given
 * TaskAdapter.
 */
package app.sms;

import android.os.IInterface;

public interface ISmsRetrieverService extends IInterface {
   void startRetrieval(TaskAdapter callback);

}
