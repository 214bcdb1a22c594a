/*
 * Fetches remote config with Parse in the background and decides whether to show a startup dialog.
 * The callback copies the dialog fields into the shared Data.parseConfig.startupDialog, resets the
 * stored shown-count when the message differs from the one saved in preferences, then shows the
 * dialog if the occurrence, version, label and message allow, and bumps the count. Button taps log
 * an analytics action and hand the configured action to handleStartupActions.
 */
package com.obviro.littlehog.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.obviro.littlehog.application.Const;
import com.obviro.littlehog.application.Data;
import com.obviro.littlehog.model.PConfig;
import com.google.android.gms.analytics.Tracker;
import com.parse.ConfigCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.rambabusaravanan.android.framework.utils.BasePreference;

public class ParseUtils {

    public static void getConfig(final Context context, final Tracker tracker) {

        ParseConfig.getInBackground(new ConfigCallback() {
            @Override
            public void done(ParseConfig config, ParseException e) {

                final PConfig.StartupDialog dConfig = Data.parseConfig.startupDialog;

                // On a failed fetch the last cached config is used instead.
                if (config == null && e != null) {
                    config = ParseConfig.getCurrentConfig();
                }

                // A missing key leaves its own field null and the others are still read.
                try {
                    dConfig.title = trim(config.getString(Const.PARSE.CONFIG.STARTUP_DIALOG_TITLE));
                    dConfig.message = trim(config.getString(Const.PARSE.CONFIG.STARTUP_DIALOG_MESSAGE));
                    dConfig.version = config.getInt(Const.PARSE.CONFIG.STARTUP_DIALOG_VERSION);
                    dConfig.occurrence = config.getInt(Const.PARSE.CONFIG.STARTUP_DIALOG_OCCURRENCE);
                    dConfig.p_label = trim(config.getString(Const.PARSE.CONFIG.STARTUP_DIALOG_POS_LABEL));
                    dConfig.p_action = trim(config.getString(Const.PARSE.CONFIG.STARTUP_DIALOG_POS_ACTION));
                    dConfig.n_label = trim(config.getString(Const.PARSE.CONFIG.STARTUP_DIALOG_NEG_LABEL));
                    dConfig.n_action = trim(config.getString(Const.PARSE.CONFIG.STARTUP_DIALOG_NEG_ACTION));

                } catch (Exception ex) {
                    // Any exception stops the reads at that point; fields not yet reached keep
                    // their earlier values in the shared object.
                    Utils.log("Parse Config Error");
                }

                String msg = BasePreference.getInstance(context).get(Const.SP.PARSE.STARTUP_DIALOG_MSG);

                // A new message resets the shown-count so that it is displayed again.
                if (!TextUtils.equals(dConfig.message, msg)) {
                    BasePreference.getInstance(context).putInt(Const.SP.PARSE.STARTUP_DIALOG_OCC, 0);
                }

                // The current message, null included, is saved every time for the next comparison.
                BasePreference.getInstance(context).put(Const.SP.PARSE.STARTUP_DIALOG_MSG, dConfig.message);

                // Read after the possible reset, so a new message starts counting from 0.
                int prev_cnt = BasePreference.getInstance(context).getInt(Const.SP.PARSE.STARTUP_DIALOG_OCC, 0);
                int conf_occ = dConfig.occurrence;


                // Occurrence 0 turns the dialog off, -1 shows it on every fetch, and a positive
                // value caps the showings: with 3, stored counts 0, 1 and 2 show it and 3 does
                // not. Version must be at least 1, and the positive label and message must be
                // present.
                if (0 != conf_occ && (-1 == conf_occ || conf_occ > prev_cnt) &&
                        1 <= dConfig.version && null != dConfig.p_label && null != dConfig.message) {

                    // The count rises when the dialog is shown, not when a button is tapped.
                    BasePreference.getInstance(context).putInt(Const.SP.PARSE.STARTUP_DIALOG_OCC, prev_cnt + 1);
                    Utils.showAlert(
                            context,
                            dConfig.title,
                            dConfig.message,
                            dConfig.p_label,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The upper-cased label is the analytics action and the
                                    // configured action string is its label.
                                    Utils.sendAction(tracker, Const.GA.CAT.STARTUP_DIALOG, dConfig.p_label.toUpperCase(), dConfig.p_action);
                                    dialog.dismiss();
                                    handleStartupActions(context, dConfig.p_action);
                                }
                            },
                            dConfig.n_label,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Utils.sendAction(tracker, Const.GA.CAT.STARTUP_DIALOG, dConfig.n_label.toUpperCase(), dConfig.n_action);
                                    dialog.dismiss();
                                    handleStartupActions(context, dConfig.n_action);
                                }
                            }
                    );
                }
            }
        });
    }

    private static String trim(String value) {
        return value == null ? null : value.trim();
    }

    private static void handleStartupActions(Context context, String action) {
        // mailto:, http: and https: values go to ACTION_VIEW_URL; any other non-empty text goes to
        // ACTION_SEND; null or empty does nothing.
        if (action != null && (action.startsWith("mailto:") || action.startsWith("http:") || action.startsWith("https:"))) {
            Utils.ACTION_VIEW_URL(context, action);
        } else if (!TextUtils.isEmpty(action)) {
            Utils.ACTION_SEND(context, action);
        }
    }
}
