/*
 * Sends the user's chosen specialisation ids to the server and, on success, confirms this and
 * navigates back. call posts a JSON object holding the platform name, the id list and the current
 * time, and records the outcome in reslutToken. setDataAfterLoading reads that token. On success
 * it shows a confirmation dialog and returns to the first navigation level; on failure it shows a
 * toast. The response body is parsed only to check that it is a JSON object, and its contents are
 * only logged.
 */
package com.weldanor.pes.model;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.weldanor.libasynctask.BaseTask;
import com.weldanor.utils.R;
import com.weldanor.utils.Utils;
import com.weldanor.utils.api.ApiTokenValues;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.FragmentDialogUtil;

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
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Model for sending the list of specialisations chosen by the user
 */
public class SendNoSpec extends BaseTask<String> {

    // ==========================================================================================
    //  Private final
    // ==========================================================================================

    private final Context context;
    /**
     * Serialised, in list order, as the spec_id_list JSON array.
     */
    private final ArrayList<Integer> specIds;

    // ==========================================================================================
    //  Private
    // ==========================================================================================

    private ApiTokenValues reslutToken = null;

    // ==========================================================================================
    //  Constructor
    // ==========================================================================================

    /**
     * @param context     - context of calling activity
     * @param specIds     - users specialisations ids
     */
    public SendNoSpec(Context context, ArrayList<Integer> specIds) {
        this.context = context;
        this.specIds = specIds;
    }

    // ==========================================================================================
    //  Override methods
    // ==========================================================================================

    @Override
    public String call() {
        // With no network, no request is sent and setDataAfterLoading shows the no-connection
        // toast.
        if (!Utils.isNetworkAvailable(context)) {
            reslutToken = ApiTokenValues.NO_INTERNET_CONNECTION;
            return null;
        }
        String url = getUrlString();
        Log.d(URL_TAG, url);

        try {
            URL urlObj = new URL(url);
            HttpURLConnection con = url.startsWith("https://") ?
                    (HttpsURLConnection) urlObj.openConnection() :
                    (HttpURLConnection) urlObj.openConnection();

            con.setDoOutput(true);
            con.setDoInput(true);
            con.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestMethod("POST");

            // For ids [3, 7], the body holds system_kind "Android", spec_id_list [3,7], and
            // send_date, the current time in Utils' date format without seconds.
            JSONObject parameters = new JSONObject();
            parameters.put("system_kind", "Android");
            parameters.put("spec_id_list", new JSONArray(specIds));
            parameters.put("send_date", Utils.STANDARD_DATE_FORMAT_WITHOUT_SECS.format(System.currentTimeMillis()));

            Log.d(PARAM_TAG, parameters.toString());

            // The body must be written and flushed before getResponseCode, which completes the
            // request.
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            BufferedWriter writer =
                    new BufferedWriter(new OutputStreamWriter(wr, StandardCharsets.UTF_8));
            writer.write(parameters.toString());
            writer.flush();

            //get server response
            StringBuilder sb = new StringBuilder();
            int HttpResult = con.getResponseCode();
            if (HttpResult == HttpURLConnection.HTTP_OK) {
                BufferedReader reader =
                        new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
                String line;

                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }

                reader.close();
                String jsonString = sb.toString();

                // Parsing runs before SUCCESS_TOKEN is set. A body that is not a JSON object
                // throws here, and the last catch records UNKNOWN_ERROR_TOKEN.
                JSONObject json = new JSONObject(jsonString);
                reslutToken = ApiTokenValues.SUCCESS_TOKEN;
                Log.d(JSON_TAG, json.toString());
            } else {
                // Same mapping as in GetImage: 401 is unauthorized; 400, 403, 408, 500, 502, 503
                // and 504 are server errors; every other code is unknown.
                if (HttpResult == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    reslutToken = ApiTokenValues.UNAUTHORIZED_TOKEN;
                } else if (HttpResult == HttpURLConnection.HTTP_BAD_GATEWAY ||
                        HttpResult == HttpURLConnection.HTTP_GATEWAY_TIMEOUT ||
                        HttpResult == HttpURLConnection.HTTP_BAD_REQUEST ||
                        HttpResult == HttpURLConnection.HTTP_CLIENT_TIMEOUT ||
                        HttpResult == HttpURLConnection.HTTP_FORBIDDEN ||
                        HttpResult == HttpURLConnection.HTTP_INTERNAL_ERROR ||
                        HttpResult == HttpURLConnection.HTTP_UNAVAILABLE) {
                    reslutToken = ApiTokenValues.SERVER_ERROR_TOKEN;
                } else {
                    reslutToken = ApiTokenValues.UNKNOWN_ERROR_TOKEN;
                }
            }

            // Closing the stream and disconnecting happen only on the path where no exception was
            // thrown.
            wr.close();
            con.disconnect();

            Log.d(RESP_TAG, String.format("%d: %s", con.getResponseCode(), con.getResponseMessage()));
        } catch (UnknownHostException uhe) {
            // Caught before IOException, its superclass, so an unresolved host counts as no
            // connection.
            uhe.printStackTrace();
            reslutToken = ApiTokenValues.NO_INTERNET_CONNECTION;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            reslutToken = ApiTokenValues.SERVER_ERROR_TOKEN;
        } catch (Exception e) {
            e.printStackTrace();
            reslutToken = ApiTokenValues.UNKNOWN_ERROR_TOKEN;
        }

        return null;
    }

    @Override
    public void setDataAfterLoading(String data) {
        //if everything is ok inform the user and go back
        if (reslutToken == ApiTokenValues.SUCCESS_TOKEN) {
            // The cast that follows requires context to be a NavigateActivity. Once the dialog is
            // shown, navigation drops back to the first level.
            FragmentDialogUtil.showOneAnswerInfoDialogWithTitle(context,
                    context.getString(R.string.sendem),
                    context.getString(com.weldanor.pes.R.string.weWillAddChoosen), null, Gravity.CENTER);
            ((NavigateActivity)context).backToLevel(NavigationLevel.FIRST);
        } else if (reslutToken == ApiTokenValues.NO_INTERNET_CONNECTION) {
            Toast.makeText(context,
                    context.getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
        } else {
            if (data != null) {
                Log.d(RESULT_TAG, data);
            }
            // Unauthorized, server and unknown errors, and a token still null, all end with the
            // same generic toast.
            Toast.makeText(context,
                    context.getString(R.string.unexpectedError), Toast.LENGTH_SHORT).show();
        }
    }

    // ==========================================================================================
    //  Private static final
    // ==========================================================================================

    private static final String RESULT_TAG = "SEND_SPEC";
    /**
     * All tags start with RESULT_TAG, so filtering the log on SEND_SPEC catches every message from
     * this task.
     */
    private static final String RESP_TAG = RESULT_TAG + "_RESP";
    private static final String JSON_TAG = RESULT_TAG + "_JSON_RESP";
    private static final String URL_TAG = RESULT_TAG + "_URL";
    private static final String PARAM_TAG = RESULT_TAG + "_PARAM";
}
