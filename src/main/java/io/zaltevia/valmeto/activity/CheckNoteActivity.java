/*
 * Waits for a reply to a note the user put up for exchange. It polls the note-status endpoint on a
 * timer while a progress dialog is shown. Each response that reaches onResponse bumps a counter,
 * and past three it gives up. Otherwise, a reply status of 1 with a reply note opens that note,
 * and -2 stores the status locally and explains why the exchange is refused. The dismissed flag,
 * set when the progress dialog closes, stops both further requests and the handling of late
 * responses. stopPolling dismisses the dialog and cancels the timer.
 */
package io.zaltevia.valmeto.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.bean.CheckNote;
import io.zaltevia.valmeto.bean.Note;
import io.zaltevia.valmeto.bean.ReplyNote;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.network.ApiRequest2;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.NoteService;
import io.zaltevia.valmeto.view.TitleView;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CheckNoteActivity extends SkeletonBaseActivity {

    /**
     * The check is pollCount > MAX_POLL_COUNT, so responses 1 to 3 are processed and the fourth
     * ends polling.
     */
    private static final int MAX_POLL_COUNT = 3;

    /**
     * 5000 ms between timer runs; the first run is immediate because the delay is 0.
     */
    private static final int REFRESH_INTERVAL_MS = 1000 * 5;

    @InjectView(R.id.title_view)
    TitleView titleView;

    private Timer pollTimer;

    /**
     * Counts responses that reach onResponse, whatever their status.
     */
    private int pollCount;

    /**
     * Once true, the timer task stops queuing requests and onResponse ignores replies that are
     * still in flight.
     */
    private boolean dismissed;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_check);
        ButterKnife.inject(this);
        titleView.setBackIcon();
        titleView.setTitleText("笔记交换");
        startPolling();
    }

    private void startPolling() {
        progressDialog = new ProgressDialog(this);
        pollTimer = new Timer();
        // The task runs on the Timer's own background thread and only queues a request; the
        // responses are handled in onResponse.
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!dismissed) {
                    // Six-second timeout, 0 retries and a backoff multiplier of 1, so each poll is
                    // a single attempt.
                    RequestManager.getInstance().add(new ApiRequest2(getActivity(), "https://api.reader.example/noteDrift/note/status", getParams(0), createResponseListener(0), createErrorListener())).setRetryPolicy(new DefaultRetryPolicy(1000 * 6, 0, 1));
                }
            }
        }, 0, REFRESH_INTERVAL_MS);
        // requestWindowFeature has to be called before show(), which is why it comes first.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("笔记交换中，请稍候.....");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        // The back key cancels the dialog. Cancelling also dismisses it, so dismissed becomes true
        // as well, and the timer stops and the activity closes.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                pollTimer.cancel();
                finish();
            }
        });

        pollCount = 0;
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissed = true;
            }
        });
    }

    private void stopPolling() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }

    @Override
    protected void onResponse(JSONObject _response, int requestCode) {
        if (!dismissed) {
            // The counter goes up before the status is checked, so failed-status replies also use
            // up attempts.
            pollCount++;
            if (pollCount > MAX_POLL_COUNT) {
                // Example: if every reply is still pending, replies 1 to 3 pass through; at reply
                // 4, 4 > 3, so the dialog is dismissed, the timer is cancelled, a toast appears
                // and the activity finishes.
                stopPolling();
                ToastUtils.show(this, "尚未收到回复笔记");
                finish();
                return;
            }
            JSONObject response = _response;
            if (response.optInt("status") == 1) {
                Gson gson = new Gson();
                Note noteSetOnServer = gson.fromJson(response.toString(), CheckNote.class).getNote();
                int replyStatus = noteSetOnServer.getReplyStatus();
                if (replyStatus == 1) {
                    ReplyNote backNote = noteSetOnServer.getReplyNote();
                    // Reply status 1 without a reply note leaves polling running.
                    if (backNote != null) {
                        stopPolling();
                        Intent intent = new Intent(this, NoteDetailActivity.class);
                        // The id is passed as a string; type 3 and status true are further extras
                        // for NoteDetailActivity.
                        intent.putExtra("id", "" + backNote.getId());
                        intent.putExtra("type", 3);
                        intent.putExtra("status", true);
                        ToastUtils.show(this, "交换到笔记");
                        startActivity(intent);
                        finish();
                    }
                } else if (replyStatus == -2) {
                    // On -2, polling stops and the local copy of the note is saved with the
                    // server's status. The activity finishes when the explanation dialog closes.
                    stopPolling();
                    NoteService noteService = NoteService.getInstance();
                    Note note = noteService.getNote(noteSetOnServer.getId());
                    note.setReplyStatus(replyStatus);
                    noteService.saveNote(note);
                    showCannotExchangeDialog();
                }
            } else {
                // A non-1 status only shows the server message; polling continues.
                ToastUtils.show(this, response.optString("message"));
            }
        }
    }

    /**
     * Both buttons dismiss the dialog, and its dismiss listener finishes the activity. The
     * positive button starts the tutorial first.
     */
    private void showCannotExchangeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        builder.setTitle("无法交换");
        builder.setMessage("只有发出“读书”笔记才能交换和被收藏哦~");
        builder.setPositiveButton("查看教程", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(CheckNoteActivity.this, NoteDriftTutorialActivity.class));
                dialog.dismiss();

            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        // A touch outside does not close it, but the back key still can, and that also finishes
        // the activity through the dismiss listener.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CheckNoteActivity.this.finish();
            }
        });
        alertDialog.show();


    }

    @Override
    protected Map<String, String> getParams(int requestCode) {
        // prepareParams runs before noteId is added. noteId is the "id" string extra of the intent
        // that started this activity.
        prepareParams();
        params.put("noteId", getIntent().getStringExtra("id"));
        return params;
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and nulled so no task runs after the activity is destroyed.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        super.onDestroy();
    }

}
