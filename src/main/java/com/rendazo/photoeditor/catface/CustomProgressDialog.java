/*
 * A progress dialog built on AlertDialog that works like the platform ProgressDialog. Setters
 * called before onCreate store their values in pending fields, and onCreate replays them onto the
 * ProgressBar once the layout is inflated. The style set beforehand picks the layout: horizontal
 * has number and percent text views, spinner has its own message view. In horizontal style every
 * progress change queues at most one handler message, and the handler reads the bar back to
 * rewrite the "progress/max" and bold percent text. setProgressStyle therefore has to be called
 * before the dialog is first shown.
 */
package com.rendazo.photoeditor.catface;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

public class CustomProgressDialog extends AlertDialog {
    private ProgressBar progressBar;
    private TextView messageView;

    private TextView numberView;
    private TextView percentView;
    private Handler progressHandler;

    private String progressNumberFormat;
    private NumberFormat percentFormat;

    /**
     * Defaults to the spinner layout; onCreate, setMessage and sendUpdate all branch on this
     * value.
     */
    private int style = ProgressDialog.STYLE_SPINNER;

    /**
     * These pending values hold what callers set while progressBar is still null, and onCreate
     * applies them to the bar.
     */
    private int maxProgress;
    private int pendingProgress;
    private int pendingSecondaryProgress;
    private int pendingIncrement;
    private int pendingSecondaryIncrement;
    private Drawable pendingProgressDrawable;
    private Drawable pendingIndeterminateDrawable;

    private CharSequence pendingMessage;

    private boolean pendingIndeterminate;

    /**
     * True between onStart and onStop.
     */
    private boolean shown;

    public CustomProgressDialog(Context context) {
        super(context);
        initFormats();
    }
    private void initFormats() {
        // Each argument gets a minimum field width, so progress 5 of max 100 reads "5/100".
        progressNumberFormat = "%1d/%2d";
        percentFormat = NumberFormat.getPercentInstance();
        // With no fraction digits the percent is rounded to a whole number, so 0.437 shows as
        // "44%" in the locale's percent style.
        percentFormat.setMaximumFractionDigits(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (style == ProgressDialog.STYLE_HORIZONTAL) {

            /* Use a separate handler to update the text views as they
             * must be updated on the same thread that created them.
             */
            progressHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    /* Update the number and percent */
                    int progress = progressBar.getProgress();
                    int max = progressBar.getMax();
                    if (progressNumberFormat != null) {
                        numberView.setText(String.format(progressNumberFormat, progress, max));
                    } else {
                        numberView.setText("");
                    }
                    if (percentFormat != null) {
                        // The ratio is computed as a double, so progress 30 of max 120 gives 0.25
                        // and shows "25%".
                        double percent = (double) progress / max;
                        SpannableString percentText = new SpannableString(percentFormat.format(percent));
                        percentText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                                0, percentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        percentView.setText(percentText);
                    } else {
                        percentView.setText("");
                    }
                }
            };

            View view = inflater.inflate(R.layout.alert_dialog_progress, null);
            progressBar = view.findViewById(R.id.progress);
            numberView = view.findViewById(R.id.progress_number);
            percentView = view.findViewById(R.id.progress_percent);
            setView(view);
        } else {
            View view = inflater.inflate(R.layout.progress_dialog, null);
            progressBar = view.findViewById(R.id.progress);
            messageView = view.findViewById(R.id.message);
            setView(view);
        }
        // Max is replayed before progress because ProgressBar clamps progress to its current max.
        // With pending max 200 and progress 150, setting progress first would clamp it to the old
        // max. Zero or negative pending values are skipped.
        if (maxProgress > 0) {
            setMax(maxProgress);
        }
        if (pendingProgress > 0) {
            setProgress(pendingProgress);
        }
        if (pendingSecondaryProgress > 0) {
            setSecondaryProgress(pendingSecondaryProgress);
        }
        if (pendingIncrement > 0) {
            incrementProgressBy(pendingIncrement);
        }
        if (pendingSecondaryIncrement > 0) {
            incrementSecondaryProgressBy(pendingSecondaryIncrement);
        }
        if (pendingProgressDrawable != null) {
            setProgressDrawable(pendingProgressDrawable);
        }
        if (pendingIndeterminateDrawable != null) {
            setIndeterminateDrawable(pendingIndeterminateDrawable);
        }
        if (pendingMessage != null) {
            setMessage(pendingMessage);
        }
        // Applied even when never set, so the dialog starts determinate by default.
        setIndeterminate(pendingIndeterminate);
        // Fills the number and percent text once at creation instead of waiting for the first
        // progress change.
        sendUpdate();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        shown = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        shown = false;
    }

    /**
     * Before onCreate only the latest value is kept. After it, the bar is updated and a text
     * refresh is scheduled.
     */
    public void setProgress(int value) {
        if (progressBar != null) {
            progressBar.setProgress(value);
            sendUpdate();
        } else {
            pendingProgress = value;
        }
    }

    public void setSecondaryProgress(int secondaryProgress) {
        if (progressBar != null) {
            progressBar.setSecondaryProgress(secondaryProgress);
            sendUpdate();
        } else {
            pendingSecondaryProgress = secondaryProgress;
        }
    }

    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
            sendUpdate();
        } else {
            maxProgress = max;
        }
    }

    /**
     * While pending, increments add up, so two calls of 5 are replayed as a single increment of
     * 10.
     */
    public void incrementProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementProgressBy(diff);
            sendUpdate();
        } else {
            pendingIncrement += diff;
        }
    }

    public void incrementSecondaryProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementSecondaryProgressBy(diff);
            sendUpdate();
        } else {
            pendingSecondaryIncrement += diff;
        }
    }

    /**
     * The drawable setters skip sendUpdate because the numbers they would show do not change.
     */
    public void setProgressDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(d);
        } else {
            pendingProgressDrawable = d;
        }
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
            pendingIndeterminateDrawable = d;
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            pendingIndeterminate = indeterminate;
        }
    }

    /**
     * The horizontal layout has no message view, so its message goes to AlertDialog's own message
     * area. The spinner layout writes into messageView.
     */
    @Override
    public void setMessage(CharSequence message) {
        if (progressBar != null) {
            if (style == ProgressDialog.STYLE_HORIZONTAL) {
                super.setMessage(message);
            } else {
                messageView.setText(message);
            }
        } else {
            pendingMessage = message;
        }
    }

    /**
     * Only affects the layout when it is called before onCreate. Afterwards it still changes which
     * branch setMessage and sendUpdate take.
     */
    public void setProgressStyle(int style) {
        this.style = style;
    }

    private void sendUpdate() {
        if (style == ProgressDialog.STYLE_HORIZONTAL) {
            // If message 0 is already queued, a burst of updates collapses into one refresh. That
            // refresh reads whatever the bar holds when it runs.
            if (progressHandler != null && !progressHandler.hasMessages(0)) {
                progressHandler.sendEmptyMessage(0);
            }
        }
    }
}
