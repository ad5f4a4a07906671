package unnamed;

public final class PowerspinDetails extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.c0 implements Pz6 {
    static final PowerspinDetails zzb = new PowerspinDetails();
    private int zzd;
    private PI6 zzj;
    private PI6 zzk;
    private String zze = "";

    private String zzf = "";

    private String zzg = "";

    private String zzh = "";

    private String zzi = "";

    private PowerspinDetails() {
    }

    public static PowerspinDetails getDefaultInstance() {
        return zzb;
    }

    static {
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.c0.C(PowerspinDetails.class, zzb);
    }

    @Override
    protected final Object I(int zzf, Object arg, Object obj) {
        // The code is shifted to zero-based. Request 1 returns byte 1, 3 builds the field-info
        // object, 4 a fresh instance, 5 a kK6 built with null, and 6 the shared default. Request 2
        // and any other code return null.
        int i = zzf - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return null;
                        }
                        return zzb;
                    } else {
                        return new kK6(null);
                    }
                } else {
                    return new PowerspinDetails();
                }
            } else {
                return com.google.android.gms.internal.mlkit_vision_barcode_bundled.c0.z(zzb, "", new Object[]{"", "", "", "", "", "", "", ""});
            }
        } else {
            return (byte) 1;
        }
    }

    public final PI6 getPrimaryDetails() {
        PI6 pi6 = this.zzk;
        // An unset field yields PI6.Q() instead of null; note primary reads zzk while secondary
        // reads zzj.
        return pi6 != null ? pi6 : PI6.Q();
    }

    public final PI6 getSecondaryDetails() {
        PI6 pi6 = this.zzj;
        return pi6 != null ? pi6 : PI6.Q();
    }

    public final String getSubtitle() {
        return zzf;
    }

    public final String getDescription() {
        return zzg;
    }

    public final String getUrl() {
        return zzh;
    }

    public final String getImageUrl() {
        return zzi;
    }

    public final String getTitle() {
        return zze;
    }
}
