/*
 * Holds the app's fixed strings and numbers, grouped in nested classes: relative folder paths
 * under one root, preference and remote-config key names, folder group labels, byte and
 * millisecond units, file type labels, event category and action names, and intent extra keys.
 * DataProcess reads the paths, group labels and file types to build its folder model and to filter
 * files.
 */
package com.obviro.littlehog.application;

public final class Const {

    /**
     * Every path is relative and ends in "/". DataProcess passes each one to Storage and also uses
     * it as its key in Data.dirList, so editing a string changes both the folder that is read and
     * the lookup key.
     */
    public static final class PATH {
        public static final String whatsApp = "WhatsApp/";
        public static final String media = "WhatsApp/Media/";
        public static final String profilePics = "WhatsApp/Profile Pictures/";
        public static final String database = "WhatsApp/Databases/";
        public static final String backups = "WhatsApp/Backups/";
        public static final String cache = "WhatsApp/cache/";
        /**
         * Unlike its neighbours this is a bare segment with no root prefix; the MEDIA sent paths
         * spell out their full path instead of appending it.
         */
        public static final String  sent= "Sent/";

        public static final String test1 = "WhatsApp/Test1/";
        public static final String test2 = "WhatsApp/Test2/";

        /**
         * Each path starts with the same prefix as PATH.media, so these are subfolders of it; the
         * three *Sent values are their received folder plus "Sent/", for example audioSent equals
         * audio + "Sent/".
         */
        public static final class MEDIA{
            public static final String audio = "WhatsApp/Media/WhatsApp Audio/";
            public static final String video = "WhatsApp/Media/WhatsApp Video/";
            public static final String images = "WhatsApp/Media/WhatsApp Images/";
            public static final String voiceNotes = "WhatsApp/Media/WhatsApp Voice Notes/";
            public static final String wallPaper = "WhatsApp/Media/WallPaper/";
            public static final String profilePhotos = "WhatsApp/Media/WhatsApp Profile Photos/";
            public static final String calls = "WhatsApp/Media/WhatsApp Calls/";

            public static final String audioSent = "WhatsApp/Media/WhatsApp Audio/Sent/";
            public static final String videoSent = "WhatsApp/Media/WhatsApp Video/Sent/";
            public static final String imagesSent = "WhatsApp/Media/WhatsApp Images/Sent/";
        }
    }

    //Share Preference Keys
    public static class SP {
        /**
         * Key names for locally stored values about the startup dialog: its message and how often
         * it has occurred.
         */
        public static class PARSE {
            public static final String STARTUP_DIALOG_MSG = "STARTUP_DIALOG_MSG";
            public static final String STARTUP_DIALOG_OCC = "STARTUP_DIALOG_OCC";
        }
    }

    public static class PARSE {
        /**
         * Each key string equals its field name, so a config entry named STARTUP_DIALOG_TITLE is
         * read through the field of that name.
         */
        public static class CONFIG {
            public static String STARTUP_DIALOG_TITLE = "STARTUP_DIALOG_TITLE";
            public static String STARTUP_DIALOG_MESSAGE = "STARTUP_DIALOG_MESSAGE";
            public static String STARTUP_DIALOG_VERSION = "STARTUP_DIALOG_VERSION";
            public static String STARTUP_DIALOG_OCCURRENCE = "STARTUP_DIALOG_OCCURRENCE";
            public static String STARTUP_DIALOG_POS_LABEL = "STARTUP_DIALOG_POS_LABEL";
            public static String STARTUP_DIALOG_POS_ACTION = "STARTUP_DIALOG_POS_ACTION";
            public static String STARTUP_DIALOG_NEG_LABEL = "STARTUP_DIALOG_NEG_LABEL";
            public static String STARTUP_DIALOG_NEG_ACTION = "STARTUP_DIALOG_NEG_ACTION";
        }
    }

    /**
     * Labels passed as the first argument of each DirGroup in DataProcess.populateDirGroupList;
     * some contain spaces.
     */
    public static final class DIR_GROUP {
        public static final String IMAGES = "Images";
        public static final String AUDIO = "Audio";
        public static final String VIDEO = "Video";
        public static final String VOICE_NOTES = "Voice Notes";
        public static final String PROFILE_PICS = "Profile Pics";
        public static final String WALLPAPERS = "Wallpapers";
        public static final String OTHERS = "Others";
        public static final String MISC = "Misc";
        public static final String TEST = "Test";
    }

    /**
     * Binary units held as doubles so that dividing a byte count by them yields fractions: MB is
     * 1,048,576 and GB is 1,073,741,824.
     */
    public static final class SIZE {
        public static final double KB = 1024;
        public static final double MB = KB * KB;
        public static final double GB = MB * KB;
    }

    /**
     * Durations in milliseconds: MIN is 60,000, HOUR 3,600,000, DAY 86,400,000 and WEEK
     * 604,800,000, with MILLS as the unit factor of 1.
     */
    public static final class DATE {
        public static final long SEC = 1000;
        public static final long MIN = SEC*60;
        public static final long HOUR = MIN*60;
        public static final long DAY = HOUR*24;
        public static final long WEEK = DAY*7;
        public static final long MILLS = 1;
    }

    /**
     * Compared against Storage.getType results; populateSizeCat skips any file typed DIRECTORY or
     * NOMEDIA.
     */
    public static final class FILE_TYPE {
        public static final String DIRECTORY = "directory";
        public static final String IMAGE = "image";
        public static final String VIDEO = "video";
        public static final String AUDIO = "audio";
        public static final String NOMEDIA = "nomedia";
    }

    /**
     * Category and action name strings for recorded user events.
     */
    public static final class GA {
        public static final String DIRGROUP_LIST = "DIRGROUP_LIST";

        public static final class CAT {
            public static final String STARTUP_DIALOG = "STARTUP_DIALOG";
            public static final String ACTION_BAR = "ACTION_BAR";
            public static final String DIR_GROUP_LIST = "DIR_GROUP_LIST";
            public static final String SIZE_CAT_LIST = "SIZE_CAT_LIST";
            public static final String FILE_LIST = "FILE_LIST";
        }
        public static final class ACTION {
            public static final String CLICK = "CLICK";
            public static final String ACTION_DELETE = "ACTION_DELETE";
            public static final String DELETE = "DELETE";
            public static final String SWIPE = "SWIPE";
            public static final String ACTION_VIEW = "ACTION_VIEW";
            public static final String SELECT_ALL = "SELECT_ALL";
            public static final String DESELECT_ALL = "DESELECT_ALL";
        }
    }

    /**
     * Private so the holder class cannot be instantiated.
     */
    private Const() {}

    public static final int VIBRATE_DURATION = 50;
    public static final class REQUEST_CODE {
        /**
         * Request code 10, for telling the result of a view action apart from other results.
         */
        public static final int ACTION_VIEW = 10;
    }

    /**
     * Key names, matching their field names, for passing a position and a folder path.
     */
    public static final String POSITION ="POSITION";
    public static final String DIR_PATH = "DIR_PATH";
}
