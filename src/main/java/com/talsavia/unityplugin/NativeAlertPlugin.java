/*
 * Fetches alert text and a link for a given id from a remote endpoint and shows them in a native
 * dialog over the current Unity activity. The request starts on the UI thread, and the
 * asynchronous client then calls back through start, success or failure, and finish. On success
 * the JSON body is read for a message and a URL. Choosing Yes opens that URL in a browsable
 * viewer, and No just closes the dialog.
 */
package com.talsavia.unityplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAlertPlugin {

    /**
     * It is public and static, so callers can change the host for every later request; paths are
     * appended to it directly.
     */
    public static String baseUrl = "https://api-host.example";

    //アラートを表示します
    public void showAlert(final String aid) {
        final Activity activity = UnityPlayer.currentActivity;
        // The request is issued from the UI thread rather than from the caller's thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Log.v("com.talsavia.unityplugin", "おされたーーーー");
                AsyncHttpClient client = new AsyncHttpClient();
                // The id is appended to the query string as given, with no URL encoding, so for id
                // 42 the path ends in /api/alert_a.php?aid=42.
                client.get(baseUrl + "/api/alert_a.php?aid=" + aid , new AsyncHttpResponseHandler(){
                    @Override
                    // 非同期で操作
                    public void onStart() { Log.v("com.talsavia.unityplugin", "alert情報取得開始");};
                    @Override
                    // 通信成功（ステータス200）
                    public void onSuccess(String content) {
                        // content が返信されたデータな。
                        String alertmessage;
                        String alerturl;
                        try {
                            // Both keys must be present. A malformed body or a missing key throws
                            // JSONException, which is printed and ends the callback without
                            // showing a dialog.
                            JSONObject param = new JSONObject(content);
                            alertmessage = param.get("alertmessage").toString();
                            alerturl = param.get("alerturl").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        //アラートを表示する
                        new AlertDialog.Builder(activity)
                                .setTitle("ご利用ありがとうございます")
                                .setMessage(alertmessage)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.v("com.talsavia.unityplugin", "URL=" + alerturl);
                                        // Whatever string the server sent is parsed as it stands,
                                        // and the browsable category limits handlers to activities
                                        // that declare it.
                                        Uri uri = Uri.parse(alerturl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        activity.startActivity(intent);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();

                    }
                    @Override
                    // 通信失敗
                    public void onFailure(Throwable error, String content) {
                        // A failed request is only logged; nothing is reported back to the caller.
                        Log.v("com.talsavia.unityplugin", "alert情報サーバに接続できませんでした。");

                    }
                    @Override
                    public void onFinish() { Log.v("com.talsavia.unityplugin", "alert情報取得が終了しました");} ;// 非同期で操作終了
                });
            }
        });
    }
}
