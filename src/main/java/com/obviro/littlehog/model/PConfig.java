/*
 * Holds the remotely configured startup dialog: title, message, how often to show it, a version
 * gate, and label plus action for the positive and negative buttons.
 */
package com.obviro.littlehog.model;

public class PConfig {

    public StartupDialog startupDialog = new StartupDialog();

    public class StartupDialog {
        public String title = null;
        public String message = null;
        public int occurrence = 0;
        public int version = 0;
        public String p_action = null;
        public String p_label = null;
        public String n_action = null;
        public String n_label = null;
    }
}
