package com.didichuxing.swarm.launcher;

public final class R {

    public static final class string {
        public static final int label_of_swarm_launcher_bundle_list_activity = 0x7f070020;
        public static final int label_of_swarm_launcher_bundle_activity = 0x7f07001f;
    }

    public static final class drawable {
        public static final int swarm = 0x7f0200f5;
    }
}
