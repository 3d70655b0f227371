/*
 * Runs the retrieval call once it is handed a connected service client and a task source. It takes
 * the client's service interface and starts retrieval with a StatusCallback bound to that task
 * source.
 */
package app.sms;

final class RetrieveCallback implements z2.i_2 {
   private final SmsRetrieverClient client;

    RetrieveCallback(SmsRetrieverClient client) {
        this.client = client;
    }

    @Override
    public final void accept(Object clientObj, Object taskObj) {
        SmsRetrieverClient client = this.client;
        // Both casts throw ClassCastException if the caller passes other types.
        a3.c_2 serviceClient = (SmsRetrieverServiceClient) clientObj;
        x3.j_2 taskSource = (x3.j_2) taskObj;

        ((ISmsRetrieverService) serviceClient.t()).startRetrieval(new StatusCallback(client, taskSource));
    }
}
