/*
 * Declares a single callback method that receives a JSONObject response.
 */
package app.ui.listener;

import org.json.JSONObject;

public interface JsonCallback {

    void handleResponse( final JSONObject response );

}
