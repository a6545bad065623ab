/*
 * Reads Build.MODEL once, when the class is first loaded, and turns it into a set of static
 * per-device flags plus one integer, so other code can branch on device behaviour by reading plain
 * fields. The static initializer runs in three phases. First comes a nested if/else chain in which
 * only the first matching group sets its flag. Then a run of independent ifs lets one model raise
 * several flags. Last, a scan of the listed-model array sets isListedDevice. hasSmartBar is first
 * taken from an optional static method on Build looked up by reflection, then forced to true for a
 * few models. Every flag starts false, and this initializer only ever sets flags to true.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.os.Build;

import java.lang.reflect.Method;

public class DeviceQuirks {
    public static boolean quirkCoolpad7295 = false;
    public static boolean quirkC8650 = false;
    public static boolean quirkMi2A = false;
    public static boolean quirkX907 = false;
    public static boolean quirkX903 = false;
    public static boolean quirkLt26i = false;
    public static boolean quirkMiOneC1 = false;
    public static boolean quirkGtI9300 = false;
    public static boolean hasSmartBar = false;
    public static boolean quirkGn700t = false;
    public static boolean isListedDevice = false;
    private static boolean quirkMi3 = false;
    private static boolean reservedQuirk = false;
    public static boolean quirk8022 = false;
    public static boolean quirkM351 = false;
    public static boolean quirk2013022 = false;
    public static boolean quirkVivoX3t = false;
    public static boolean quirkGtI9070 = false;
    public static boolean quirkVivoS9 = false;
    public static boolean quirkCoolpad8079 = false;
    public static boolean quirkH30T00 = false;
    public static boolean quirkGtI8268 = false;
    public static boolean quirkLenovoK860 = false;
    public static boolean quirkN1T = false;
    public static boolean quirkR807 = false;
    public static boolean quirkLt18i = false;
    public static boolean quirkLenovoA678t = false;
    public static boolean quirkR829T = false;
    public static boolean quirkVivoV1 = false;
    public static boolean quirkR6007 = false;
    public static boolean quirkCoolpad8020Plus = false;
    public static boolean quirkX909 = false;
    public static boolean quirkMiOneC1Extra = false;
    public static boolean quirkE3T = false;
    public static boolean quirkM353 = false;
    /**
     * Defaults to 8; the initializer changes it only to 4, for a single model in the innermost
     * level of the first chain.
     */
    public static int modelParam = 8;
    public static boolean isGtI8160 = false;
    /**
     * Matched case-insensitively by the loop at the end of the initializer; a match needs the
     * whole name, so close variants such as "GT-S7562" and "GT-S7562i" each need their own entry.
     */
    private static String[] listedModels = new String[]{"7260", "GN700W", "HTC T528t", "HTC T328w", "HUAWEI U8825D", "Lenovo A278t", "Lenovo A60", "Lenovo A65", "Lenovo A750", "Lenovo A789", "Lenovo P700", "Lenovo S720", "Lenovo A520", "GT-N7102", "SCH-N719", "GT-S7562", "GT-S7562i", "vivo S7", "ZTE V889D", "HS-U8", "MOT-XT788"};

    static {
        // Each comparison below puts the constant first and uses equalsIgnoreCase, so letter case
        // in the reported model does not matter.
        String model = Build.MODEL;
        // The nested chain is mutually exclusive: a model matching this first group of nine names
        // sets quirkCoolpad7295, and none of the inner tests run for it.
        if (!"Coolpad7295".equalsIgnoreCase(model) && !"R815T".equalsIgnoreCase(model)
                && !"HUAWEI G520-5000".equalsIgnoreCase(model) && !"Lenovo A820".equalsIgnoreCase(model)
                && !"Lenovo A820t".equalsIgnoreCase(model) && !"2013022".equalsIgnoreCase(model) && !"M040".equalsIgnoreCase(model)
                && !"vivo X1St".equalsIgnoreCase(model) && !"Lenovo S820".equalsIgnoreCase(model)) {
            // Reached only when the first group did not match; either of these two names maps to
            // quirkC8650.
            if (!"C8650".equalsIgnoreCase(model) && !"Lenovo A288t".equalsIgnoreCase(model)) {
                if (!"X907".equalsIgnoreCase(model) && !"U701".equalsIgnoreCase(model) && !"R813T".equalsIgnoreCase(model)) {
                    if (!"X903".equalsIgnoreCase(model) && !"R801".equalsIgnoreCase(model)
                            && !"Coolpad 8056".equalsIgnoreCase(model)) {
                        // Innermost level: after the five name groups above, at most one of these
                        // six else-if branches runs, and one of them sets modelParam to 4 instead
                        // of a flag.
                        if (!"LT26i".equalsIgnoreCase(model) && !"MT15i".equalsIgnoreCase(model)) {
                            if ("MI-ONE C1".equalsIgnoreCase(model)) {
                                quirkMiOneC1 = true;
                            } else if ("GT-I9300".equalsIgnoreCase(model)) {
                                quirkGtI9300 = true;
                            } else if ("GN700T".equalsIgnoreCase(model)) {
                                quirkGn700t = true;
                            } else if ("MI 3".equalsIgnoreCase(model)) {
                                quirkMi3 = true;
                            } else if ("vivo Y15T".equalsIgnoreCase(model)) {
                                modelParam = 4;
                            } else if ("GT-I8160".equalsIgnoreCase(model)) {
                                isGtI8160 = true;
                            }
                        } else {
                            quirkLt26i = true;
                        }
                    } else {
                        quirkX903 = true;
                    }
                } else {
                    quirkX907 = true;
                }
            } else {
                quirkC8650 = true;
            }
        } else {
            quirkCoolpad7295 = true;
        }
        // From here on each if is independent, so a model can raise flags here even if it already
        // set one in the chain above; for example, a name from the first group also sets
        // quirk2013022 further down.
        if ("MI 2A".equalsIgnoreCase(model)) {
            quirkMi2A = true;
        }
        // hasSmartBar comes from a static no-argument method on Build looked up by name. getMethod
        // throws NoSuchMethodException when that method is absent; the catch swallows it and the
        // flag stays false. invoke(null) works because the method is static, and the Boolean
        // result is unboxed.
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            if (method != null) {
                hasSmartBar = (Boolean) method.invoke(null);
            }
        } catch (Exception e) {
            // not every build provides hasSmartBar
        }
        // These overrides run after the reflective lookup, so they set the flag to true even when
        // the method was missing or returned false.
        if ("M040".equalsIgnoreCase(model)) {
            hasSmartBar = true;
        }
        if ("Coolpad 7295C_C00".equalsIgnoreCase(model)) {
            hasSmartBar = true;
        }
        if ("8022".equalsIgnoreCase(model) || "8020".equalsIgnoreCase(model) || "T580".equalsIgnoreCase(model)
                || "HS-U8".equalsIgnoreCase(model)) {
            quirk8022 = true;
        }
        if ("MI 2A".equalsIgnoreCase(model)) {
            quirkMi2A = true;
        }
        if ("M351".equalsIgnoreCase(model)) {
            quirkM351 = true;
        }
        if ("vivo X3t".equalsIgnoreCase(model) || "vivo Y19t".equalsIgnoreCase(model)) {
            quirkVivoX3t = true;
        }
        if ("H30-T00".equalsIgnoreCase(model)) {
            quirkH30T00 = true;
        }
        if ("GT-I9070".equalsIgnoreCase(model) || "SCH-W999".equalsIgnoreCase(model) || "HTC Desire S".equalsIgnoreCase(model)
                || "SCH-i929".equalsIgnoreCase(model)) {
            quirkGtI9070 = true;
        }
        if ("GT-I8268".equalsIgnoreCase(model)) {
            quirkGtI8268 = true;
        }
        if ("Lenovo K860".equalsIgnoreCase(model)) {
            quirkLenovoK860 = true;
        }
        if ("N1T".equalsIgnoreCase(model)) {
            quirkN1T = true;
        }
        // A second model name mapped onto the same flag. quirkR807, quirkR829T and quirkR6007 are
        // shared the same way below, so a flag does not identify a single model.
        if ("GT-I9128I".equalsIgnoreCase(model)) {
            quirkN1T = true;
        }
        if ("vivo S9".equalsIgnoreCase(model) || "GN700T".equalsIgnoreCase(model) || "vivo S11t".equalsIgnoreCase(model)
                || "GN700W".equalsIgnoreCase(model) || "vivo Y11".equalsIgnoreCase(model) || "GiONEE GN700W".equalsIgnoreCase(model)
                || "X805".equalsIgnoreCase(model)) {
            quirkVivoS9 = true;
        }
        if ("Coolpad 8079".equalsIgnoreCase(model) || "8190".equalsIgnoreCase(model)) {
            quirkCoolpad8079 = true;
        }
        if ("2013022".equalsIgnoreCase(model) || "vivo X1St".equalsIgnoreCase(model)) {
            quirk2013022 = true;
        }
        if ("R807".equalsIgnoreCase(model)) {
            quirkR807 = true;
        }
        if ("XT910".equalsIgnoreCase(model)) {
            quirkR807 = true;
        }
        if ("SCH-i929".equalsIgnoreCase(model)) {
            quirkR807 = true;
        }
        if ("LT18i".equalsIgnoreCase(model)) {
            quirkLt18i = true;
        }
        if ("Lenovo A678t".equalsIgnoreCase(model)) {
            quirkLenovoA678t = true;
        }
        if ("R829T".equalsIgnoreCase(model)) {
            quirkR829T = true;
        }
        if ("R831T".equalsIgnoreCase(model)) {
            quirkR829T = true;
        }
        if ("vivo V1".equalsIgnoreCase(model)) {
            quirkVivoV1 = true;
        }
        // This model raises two flags at once.
        if ("GT-I9220".equalsIgnoreCase(model)) {
            quirkVivoV1 = true;
            quirkR807 = true;
        }
        // This model also sets quirkH30T00 and hasSmartBar, so code testing either of those sees
        // it as well.
        if ("M353".equalsIgnoreCase(model)) {
            quirkH30T00 = true;
            hasSmartBar = true;
            quirkM353 = true;
        }
        if ("R6007".equalsIgnoreCase(model)) {
            quirkR6007 = true;
        }
        if ("HUAWEI G730-U00".equalsIgnoreCase(model)) {
            quirkR6007 = true;
        }
        if ("CoolPad8020+".equalsIgnoreCase(model)) {
            quirkCoolpad8020Plus = true;
        }
        if ("X909".equalsIgnoreCase(model)) {
            quirkX909 = true;
        }
        if ("MI-ONE C1".equalsIgnoreCase(model)) {
            quirkMiOneC1Extra = true;
        }
        // Also sets quirkGn700t, which the chain above sets for a different name.
        if ("E3T".equalsIgnoreCase(model)) {
            quirkE3T = true;
            quirkGn700t = true;
        }
        // Linear case-insensitive scan; break stops at the first hit, and no hit leaves
        // isListedDevice false.
        for (int i = 0; i < listedModels.length; i++) {
            if (model.equalsIgnoreCase(listedModels[i])) {
                isListedDevice = true;
                break;
            }
        }
    }
}
