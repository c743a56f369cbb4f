/*
 * Static helpers for size sums, parcels, logging and network folder types. Each size helper adds
 * its remaining arguments to what zzbi, zzgqx or zzjj returns for the first; typeName and
 * typeFromName map folder codes 1 to 6 to names and back.
 */
package app.core;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper$Stub;
import com.google.android.gms.internal.ads.zzcaa;
import com.google.android.gms.internal.ads.zzes;
import com.google.android.gms.internal.ads.zzgqx;
import com.google.android.gms.internal.measurement.zzjj;
import com.google.android.gms.internal.play_billing.zzbi;

public abstract class WireUtils {
    public static int computeTaggedSize(int i, int i2, int i3) {
        return zzbi.zzx(i) + i2 + i3;
    }

    /**
     * Int arithmetic: the product can wrap for large inputs, division truncates, and i3 of zero
     * throws. Example: (7, 3, 2, 1) gives 21 / 2 = 10, plus 1 is 11.
     */
    public static int scaledValue(int i, int i2, int i3, int i4) {
        return (i * i2) / i3 + i4;
    }

    /**
     * Logs through zzcaa.zzh, then returns, not throws, a RemoteException with no message or
     * cause; the caller must throw it.
     */
    public static RemoteException remoteFailure(String message, Throwable th) {
        zzcaa.zzh(message, th);
        return new RemoteException();
    }

    /**
     * The binder is read before the parcel is recycled; the caller gives up the parcel and must
     * not use it afterwards.
     */
    public static IObjectWrapper readBinderInterface(Parcel p) {
        IObjectWrapper h = IObjectWrapper$Stub.h(p.readStrongBinder());
        p.recycle();
        return h;
    }

    /**
     * Example: ("id=", 5, ", pos=", 9) yields "id=5, pos=9".
     */
    public static String concatFields(String prefix, int f1, String sep, int p1) {
        return new StringBuilder(prefix).append(f1).append(sep).append(p1).toString();
    }

    public static void logFormatted(String prefix, int f1, String tag) {
        zzes.zzf(tag, new StringBuilder(prefix).append(f1).toString());
    }

    public static int sizeOfVarint(int a, int b, int c) {
        return zzgqx.zzA(a) + b + c;
    }

    /**
     * Unlike the three-argument form, which uses zzgqx, this one starts from zzbi, like
     * computeTaggedSize.
     */
    public static int sizeOfVarint(int a, int b, int c, int d) {
        return zzbi.zzx(a) + b + c + d;
    }

    public static int sizeOfLengthPrefixed(int a, int b, int c) {
        return zzjj.zzA(a) + b + c;
    }

    public static int sizeOfLengthPrefixed(int a, int b, int c, int d) {
        return zzjj.zzA(a) + b + c + d;
    }

    /**
     * Name of a network folder type code
     */
    public static String typeName(int type) {
        // Codes outside 1 to 6 leave the switch and end by throwing a NullPointerException.
        switch (type) {
            case 1:
                return "SMB2";
            case 2:
                return "FTP";
            case 3:
                return "WEB";
            case 4:
                return "DropBox";
            case 5:
                return "Google";
            case 6:
                return "SMB";
        }
        throw null;
    }

    /**
     * Network folder type code for a name
     */
    public static int typeFromName(String enumName) {
        // Inverse of typeName, matching names case-sensitively: "SMB2" gives 1, while "smb" throws
        // IllegalArgumentException.
        if (enumName == null) {
            throw new NullPointerException("Name is null");
        } else if (enumName.equals("SMB2")) {
            return 1;
        } else if (enumName.equals("FTP")) {
            return 2;
        } else if (enumName.equals("WEB")) {
            return 3;
        } else if (enumName.equals("DropBox")) {
            return 4;
        } else if (enumName.equals("Google")) {
            return 5;
        } else if (enumName.equals("SMB")) {
            return 6;
        } else {
            throw new IllegalArgumentException("No enum constant lib3c.files.data.lib3c_net_folder.Type." + enumName);
        }
    }
}
