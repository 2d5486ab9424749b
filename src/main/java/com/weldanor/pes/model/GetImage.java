/*
 * Downloads the stored image content for one question and saves it in the local database.
 * setUiBeforeLoading shows a spinner that cannot be cancelled. call posts {"id_question":
 * questionId} to the task URL and returns the string in the response's result.content.
 * setDataAfterLoading dismisses the spinner and then either saves that string through
 * InternalDBHelper or shows a toast. The outcome reaches the last step through the responseType
 * field, because call returns null on every failure.
 */
package com.weldanor.pes.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.weldanor.libasynctask.BaseTask;
import com.weldanor.pes.db.InternalDBHelper;
import com.weldanor.utils.R;
import com.weldanor.utils.Utils;
import com.weldanor.utils.api.ApiTokenValues;
import com.weldanor.utils.api.JsonUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Model for handling get image request
 */
public class GetImage extends BaseTask<String> {

    // ==========================================================================================
    //  Private final
    // ==========================================================================================

    private final Context context;
    /**
     * Sent as id_question, and used again as the key when the returned image is saved.
     */
    private final int questionId;

    // ==========================================================================================
    //  Private
    // ==========================================================================================

    private ProgressDialog progressDialog;
    /**
     * Outcome of call, read by setDataAfterLoading. It starts as UNKNOWN_ERROR_TOKEN, so a path
     * that never assigns it counts as an unexpected error.
     */
    private ApiTokenValues responseType = ApiTokenValues.UNKNOWN_ERROR_TOKEN;

    // ==========================================================================================
    //  Constructor
    // ==========================================================================================

    /**
     * @param context     - context of calling activity
     * @param questionId  - identifier of wished image
     */
    public GetImage(Context context, int questionId) {
        this.context = context;
        this.questionId = questionId;
    }

    // ==========================================================================================
    //  Override methods
    // ==========================================================================================

    @Override
    public void setUiBeforeLoading() {
        super.setUiBeforeLoading();

        // The null check stops a repeated call from building a second dialog for the same task.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle(context.getString(R.string.waitForData));
            progressDialog.setCancelable(false);
            // The cast requires context to be an Activity. No dialog is shown while that activity
            // is finishing.
            if (!((Activity) context).isFinishing() &&
                    progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public String call() {
        // With no network, no request is sent. The null return does not matter here because
        // setDataAfterLoading decides from responseType.
        if (!Utils.isNetworkAvailable(context)) {
            responseType = ApiTokenValues.NO_INTERNET_CONNECTION;
            return null;
        }
        String url = getUrlString();
        Log.d(URL_TAG, url);

        try {
            URL urlObj = new URL(url);
            // HTTPS URLs get an HttpsURLConnection and all others a plain HttpURLConnection; both
            // are then set up the same way.
            HttpURLConnection con = url.startsWith("https://") ?
                    (HttpsURLConnection) urlObj.openConnection() :
                    (HttpURLConnection) urlObj.openConnection();

            con.setDoOutput(true);
            con.setDoInput(true);
            con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestMethod("POST");

            //prepare parameters
            JSONObject parameters = new JSONObject();
            parameters.put("id_question", questionId);

            Log.d(PARAM_TAG, parameters.toString());

            //make connection
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            // The JSON body must be written and flushed before getResponseCode, which completes
            // the request and waits for the reply.
            BufferedWriter writer =
                    new BufferedWriter(new OutputStreamWriter(wr, StandardCharsets.UTF_8));
            writer.write(parameters.toString());
            writer.flush();

            //get server response
            StringBuilder sb = new StringBuilder();
            int HttpResult = con.getResponseCode();
            // Only status 200 is read. Any other status ends with a null return and a token chosen
            // below.
            if (HttpResult == HttpURLConnection.HTTP_OK) {
                BufferedReader reader =
                        new BufferedReader(new InputStreamReader(con.getInputStream(),
                                StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }

                reader.close();
                String json = sb.toString();
                // SUCCESS_TOKEN is set before parsing. If the body lacks a JSON object under
                // "result", the JSONException reaches the last catch, which overwrites the token
                // with UNKNOWN_ERROR_TOKEN.
                responseType = ApiTokenValues.SUCCESS_TOKEN;

                Log.d(JSON_TAG, json);
                JSONObject resultObj = new JSONObject(json);
                resultObj = resultObj.getJSONObject("result");

                // For a body such as {"result":{"content":"abc"}}, this returns "abc", which
                // setDataAfterLoading then stores.
                return JsonUtils.getString(context, url, resultObj, "content");
            } else {
                // 401 gives UNAUTHORIZED_TOKEN. 400, 403, 408, 500, 502, 503 and 504 give
                // SERVER_ERROR_TOKEN. Any other code, such as 404, gives UNKNOWN_ERROR_TOKEN.
                if (HttpResult == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    responseType = ApiTokenValues.UNAUTHORIZED_TOKEN;
                } else if (HttpResult == HttpURLConnection.HTTP_BAD_GATEWAY ||
                        HttpResult == HttpURLConnection.HTTP_GATEWAY_TIMEOUT ||
                        HttpResult == HttpURLConnection.HTTP_BAD_REQUEST ||
                        HttpResult == HttpURLConnection.HTTP_CLIENT_TIMEOUT ||
                        HttpResult == HttpURLConnection.HTTP_FORBIDDEN ||
                        HttpResult == HttpURLConnection.HTTP_INTERNAL_ERROR ||
                        HttpResult == HttpURLConnection.HTTP_UNAVAILABLE) {
                    responseType = ApiTokenValues.SERVER_ERROR_TOKEN;
                } else {
                    responseType = ApiTokenValues.UNKNOWN_ERROR_TOKEN;
                }
            }
            con.disconnect();
            Log.d(RESP_TAG, con.getResponseMessage());
        } catch (UnknownHostException uhe) {
            // UnknownHostException is a subclass of IOException, so it must be caught first to
            // count as no connection rather than as a server error.
            uhe.printStackTrace();
            responseType = ApiTokenValues.NO_INTERNET_CONNECTION;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            responseType = ApiTokenValues.SERVER_ERROR_TOKEN;
        } catch (Exception e) {
            e.printStackTrace();
            responseType = ApiTokenValues.UNKNOWN_ERROR_TOKEN;
        }

        return null;
    }

    @Override
    public void setDataAfterLoading(String data) {
        // Requires setUiBeforeLoading to have run first; otherwise progressDialog is still null
        // here.
        progressDialog.dismiss();

        //if everything is ok save the image
        if (responseType == ApiTokenValues.SUCCESS_TOKEN) {
            // data is the content string returned by call, stored under this task's questionId.
            InternalDBHelper.getInstance(context).saveQuestionPhoto(questionId, data);
        } else if (responseType == ApiTokenValues.NO_INTERNET_CONNECTION) {
            Log.d(RESULT_TAG, responseType.name());
            Toast.makeText(context,
                    context.getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
        } else {
            // Unauthorized, server and unknown errors all end here with the same generic toast.
            Log.d(RESULT_TAG, responseType.name());
            Toast.makeText(context,
                    context.getString(R.string.unexpectedError), Toast.LENGTH_SHORT).show();
        }
    }

    // ==========================================================================================
    //  Private static final
    // ==========================================================================================

    private static final String RESULT_TAG = "GET_IMAGE";
    /**
     * All tags start with RESULT_TAG, so filtering the log on GET_IMAGE catches every message from
     * this task.
     */
    private static final String RESP_TAG = RESULT_TAG + "_RESP";
    private static final String JSON_TAG = RESULT_TAG + "_JSON_RESP";
    private static final String URL_TAG = RESULT_TAG + "_URL";
    private static final String PARAM_TAG = RESULT_TAG + "_PARAM";
}
