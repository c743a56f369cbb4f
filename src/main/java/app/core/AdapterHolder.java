/*
 * Acts as a single container type for many unrelated roles, where the int kind picks the role and
 * the two Object slots primary and secondary hold that role's state. Each constructor sets kind
 * and fills the slots, and each method casts the slots to the types its role expects. The roles
 * are: custom-event ad callbacks forwarded to a mediation listener, a "Name{a=1, b=2}" description
 * builder, a URL-failure callback, a tar entry header, a billing broadcast receiver manager, a
 * split-install result builder, a lazily discovered transport backend registry, a billing event
 * logger, a task-completion listener remover, providers, and a product query builder. A method
 * only works on a holder built for its own role, because calling it on another role makes its
 * casts fail.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.util.Log;
import android.view.View;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.internal.ads.zzalt;
import com.google.android.gms.internal.ads.zzaly;
import com.google.android.gms.internal.ads.zzcaa;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfm;
import com.google.android.gms.internal.play_billing.zzfy;
import com.google.android.gms.internal.play_billing.zzfz;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no role-specific fields, so every role has to fit its state into kind, primary and
 * secondary.
 */
public final class AdapterHolder implements OnTaskCompleteListener, zzalt, CustomEventBannerListener, CustomEventNativeListener, ResultSupplier, InstanceFactory, Provider {
    /**
     * Role tag. It is read by the switch statements in the callback methods, toString and provide.
     */
    public int kind;
    /**
     * Its meaning depends on kind. For ad callbacks it is the CustomEventAdapter, for kind 14 a
     * List of "name=value" strings, for the backend registry a Context, and for the billing logger
     * the log context.
     */
    public Object primary;
    /**
     * Second role-specific slot. Examples are the mediation listener, the object being described,
     * the TarHeader, the broadcast receiver, or the cached backend map.
     */
    public Object secondary;

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
    public final void onAdClicked() {
        // Kind 12 is the banner path with a MediationBannerListener in secondary. Every other kind
        // takes the native path, so secondary must then be a MediationNativeListener.
        switch (this.kind) {
            case 12:
                zzcaa.zze("Custom event adapter called onAdClicked.");
                ((MediationBannerListener) this.secondary).onAdClicked((CustomEventAdapter) this.primary);
                return;
            default:
                zzcaa.zze("Custom event adapter called onAdClicked.");
                ((MediationNativeListener) this.secondary).onAdClicked((CustomEventAdapter) this.primary);
                return;
        }
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
    public final void onAdClosed() {
        switch (this.kind) {
            case 12:
                zzcaa.zze("Custom event adapter called onAdClosed.");
                ((MediationBannerListener) this.secondary).onAdClosed((CustomEventAdapter) this.primary);
                return;
            default:
                zzcaa.zze("Custom event adapter called onAdClosed.");
                ((MediationNativeListener) this.secondary).onAdClosed((CustomEventAdapter) this.primary);
                return;
        }
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
    public final void onAdFailedToLoad(int errorCode) {
        switch (this.kind) {
            case 12:
                zzcaa.zze("Custom event adapter called onAdFailedToLoad.");
                ((MediationBannerListener) this.secondary).onAdFailedToLoad((CustomEventAdapter) this.primary, errorCode);
                return;
            default:
                zzcaa.zze("Custom event adapter called onAdFailedToLoad.");
                ((MediationNativeListener) this.secondary).onAdFailedToLoad((CustomEventAdapter) this.primary, errorCode);
                return;
        }
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
    public final void onAdImpression() {
        // Checks no kind and always uses the native listener, so it only suits holders built for
        // native ads.
        zzcaa.zze("Custom event adapter called onAdImpression.");
        ((MediationNativeListener) this.secondary).onAdImpression((CustomEventAdapter) this.primary);
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
    public final void onAdLeftApplication() {
        switch (this.kind) {
            case 12:
                zzcaa.zze("Custom event adapter called onAdLeftApplication.");
                ((MediationBannerListener) this.secondary).onAdLeftApplication((CustomEventAdapter) this.primary);
                return;
            default:
                zzcaa.zze("Custom event adapter called onAdLeftApplication.");
                ((MediationNativeListener) this.secondary).onAdLeftApplication((CustomEventAdapter) this.primary);
                return;
        }
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
    public final void onAdLoaded(View view) {
        zzcaa.zze("Custom event adapter called onAdLoaded.");
        // Hands the loaded view to the adapter before the listener is told, so the view is in
        // place when the banner listener reacts to onAdLoaded.
        CustomEventAdapter.zza((CustomEventAdapter) this.primary, view);
        ((MediationBannerListener) this.secondary).onAdLoaded((CustomEventAdapter) this.primary);
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
    public final void onAdOpened() {
        switch (this.kind) {
            case 12:
                zzcaa.zze("Custom event adapter called onAdOpened.");
                ((MediationBannerListener) this.secondary).onAdOpened((CustomEventAdapter) this.primary);
                return;
            default:
                zzcaa.zze("Custom event adapter called onAdOpened.");
                ((MediationNativeListener) this.secondary).onAdOpened((CustomEventAdapter) this.primary);
                return;
        }
    }

    /**
     * Kind 14 builder. secondary is the object being described, and primary collects one
     * "name=value" string per appendField call.
     */
    public AdapterHolder(Object obj) {
        kind = 14;
        DisplayUtils.checkNotNull(obj);
        this.secondary = obj;
        this.primary = new ArrayList();
    }

    @Override
    public final String toString() {
        // Kind 14 gives the described object's simple class name followed by the appended fields
        // in call order. For example, appendField(7, "id") and then appendField(null, "tag") on a
        // Foo gives "Foo{id=7, tag=null}". With no fields it gives "Foo{}". Other kinds fall back
        // to Object.toString.
        switch (this.kind) {
            case 14:
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.secondary.getClass().getSimpleName());
                sb.append('{');
                int i = 0;
                int i2 = ((List) this.primary).size();
                while (true) {
                    int i3 = i;
                    if (i3 >= i2) {
                        sb.append('}');
                        return sb.toString();
                    }
                    sb.append((String) ((List) this.primary).get(i3));
                    // Adds the separator only between entries, so no ", " follows the last one.
                    if (i3 < i2 - 1) {
                        sb.append(", ");
                    }
                    i = i3 + 1;
                }
            default:
                return super.toString();
        }
    }

    public final void appendField(Object value, String name) {
        // String.valueOf turns a null value into "null" instead of throwing.
        String valueText = String.valueOf(value);
        int length = name.length();
        int length2 = valueText.length();
        // The capacity is sized exactly to name + "=" + value, so the builder never grows.
        StringBuilder sb = new StringBuilder(length + 1 + length2);
        sb.append(name);
        sb.append("=");
        sb.append(valueText);
        ((List) this.primary).add(sb.toString());
    }

    @Override // com.google.android.gms.internal.ads.zzalt
    public final void zza(zzaly zzaly) {
        // Kind 11 failure path. secondary is the URL that was requested, and the proxy in primary
        // is given null after the error is logged.
        zzcaa.zzj("Failed to load URL: " + ((String) this.secondary) + "\n" + zzaly.toString());
        ((AdLoaderProxy) this.primary).zzc(null);
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
    public final void onAdFailedToLoad(AdError adError) {
        switch (this.kind) {
            case 12:
                zzcaa.zze("Custom event adapter called onAdFailedToLoad.");
                ((MediationBannerListener) this.secondary).onAdFailedToLoad((CustomEventAdapter) this.primary, adError);
                return;
            default:
                zzcaa.zze("Custom event adapter called onAdFailedToLoad.");
                ((MediationNativeListener) this.secondary).onAdFailedToLoad((CustomEventAdapter) this.primary, adError);
                return;
        }
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
    public final void onAdLoaded(UnifiedNativeAdMapper unifiedNativeAdMapper) {
        zzcaa.zze("Custom event adapter called onAdLoaded.");
        ((MediationNativeListener) this.secondary).onAdLoaded((CustomEventAdapter) this.primary, unifiedNativeAdMapper);
    }

    public AdapterHolder(String str, AdLoaderProxy adLoaderProxy) {
        this.kind = 11;
        this.secondary = str;
        this.primary = adLoaderProxy;
    }

    /**
     * Only kinds 9, 10 and 22 set any slots here. Any other kind leaves both slots null until the
     * caller fills them.
     */
    public AdapterHolder(int i) {
        this.kind = i;
        switch (i) {
            case 9:
                // Kind 9 starts with an empty string and an empty list.
                this.secondary = "";
                this.primary = new ArrayList();
                return;
            case 10:
                // Kind 10 starts with a mutable map in secondary and leaves primary null.
                this.secondary = new HashMap();
                return;
            case 22:
                this.primary = null;
                // Kind 22 starts with an empty-named TarHeader, which the byte[] constructor then
                // overwrites field by field.
                TarHeader header = new TarHeader();
                header.name = new StringBuffer();
                String property = System.getProperty("user.name", "");
                if (property.length() > 31) {
                    property = property.substring(0, 31);
                }
                new StringBuffer(property);
                this.secondary = header;
                return;
            default:
                return;
        }
    }

    public AdapterHolder(int kind, int tag) {
        this.kind = kind;
    }

    public final long getLength() {
        // Returns the entry size decoded from the 12-byte octal field at offset 124. It stays 0
        // for a header that was never parsed.
        return ((TarHeader) this.secondary).size;
    }

    public AdapterHolder(Context context, PurchaseUpdateListener listener, AdapterHolder adapterHolder) {
        // Kind 3. The receiver is built with this holder, so it can reach the Context kept in
        // primary.
        this.kind = 3;
        this.primary = context;
        this.secondary = new BillingBroadcastReceiver(this, listener, adapterHolder);
    }

    public final void unregisterReceiver() {
        // Unregisters only while the registered flag is set. Clearing the flag afterwards makes a
        // repeated call just log a warning instead of calling unregisterReceiver a second time.
        if (((BillingBroadcastReceiver) this.secondary).registered) {
            ((Context) this.primary).unregisterReceiver((BillingBroadcastReceiver) ((BillingBroadcastReceiver) this.secondary).owner.secondary);
            ((BillingBroadcastReceiver) this.secondary).registered = false;
            return;
        }
        zzb.zzj("BillingBroadcastManager", "Receiver is not registered.");
    }

    public final SplitInstallErrors buildSplitInstallInfo() {
        // The error-code map must have been set in secondary before building.
        if (this.secondary == null) {
            throw new IllegalStateException("Property \"splitInstallErrorCodeByModule\" has not been set");
        }
        Map map = (Map) this.secondary;
        // The result wraps the same map as a read-only view, so later changes made through the
        // original map reference still show up in it.
        Map unmodifiableMap = Collections.unmodifiableMap(map);
        if (unmodifiableMap == null) {
            throw new NullPointerException("Null splitInstallErrorCodeByModule");
        }
        this.secondary = unmodifiableMap;
        // primary is passed as the Integer status and may be null.
        return new SplitInstallErrors((Integer) this.primary, (Map) this.secondary);
    }

    /**
     * Resolves a backend name to a newly created factory. The name-to-class map is built from
     * service metadata on the first call and cached in secondary, so later calls never re-read the
     * metadata. An empty map is cached on failure too, so after a failed read every lookup returns
     * null.
     */
    public final CctBackendFactory loadBackend(String str) {
        if (((Map) this.secondary) == null) {
            // Backends are declared as "backend:<class>" metadata entries on the discovery service
            Context context = (Context) this.primary;
            BaseBundle bundle;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    // Without GET_META_DATA, metaData would be null.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }
            Map backends;
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.emptyMap();
            } else {
                HashMap discovered = new HashMap();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    // substring(8) removes the 8-character "backend:" prefix. For example, key
                    // "backend:a.b.Factory" with value "cct, cct2," maps both "cct" and "cct2" to
                    // "a.b.Factory". The trailing empty part that split(-1) keeps is dropped by
                    // the isEmpty check. A name listed under two keys keeps the class from
                    // whichever key is visited last.
                    if (value instanceof String && key.startsWith("backend:")) {
                        for (String name : ((String) value).split(",", -1)) {
                            String trimmed = name.trim();
                            if (!trimmed.isEmpty()) {
                                discovered.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                backends = discovered;
            }
            this.secondary = backends;
        }
        String str2 = (String) ((Map) this.secondary).get(str);
        // Unknown names return null without any reflection.
        if (str2 == null) {
            return null;
        }
        try {
            // The named class needs a public no-argument constructor. asSubclass throws
            // ClassCastException for a class that is not a CctBackendFactory, and that exception
            // is not among those caught below, so it reaches the caller.
            return (CctBackendFactory) Class.forName(str2).asSubclass(CctBackendFactory.class).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (ClassNotFoundException e) {
            // Each reflective failure caught here is logged and turned into a null result.
            Log.w("BackendRegistry", "Class " + str2 + " is not found.", e);
            return null;
        } catch (IllegalAccessException e2) {
            Log.w("BackendRegistry", "Could not instantiate " + str2 + ".", e2);
            return null;
        } catch (InstantiationException e3) {
            Log.w("BackendRegistry", "Could not instantiate " + str2 + ".", e3);
            return null;
        } catch (NoSuchMethodException e4) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(str2), e4);
            return null;
        } catch (InvocationTargetException e5) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(str2), e5);
            return null;
        }
    }

    public AdapterHolder(Context context, zzfm logContext) {
        // Kind 2 billing logger. A failure while setting up the event transport is caught and only
        // flags the relay, so the constructor does not throw from that step.
        this.kind = 2;
        BillingLogRelay billingLogRelay = new BillingLogRelay();
        try {
            EventRuntime.initialize(context);
            billingLogRelay.logger = EventRuntime.getInstance().newEventContext(ReportingDestination.INSTANCE).createTransport(new Encoding("proto"));
        } catch (Throwable unused) {
            billingLogRelay.failed = true;
        }
        this.secondary = billingLogRelay;
        // This log context may be null, and the log methods then send events without it.
        this.primary = logContext;
    }

    public final void logEvent(zzfb event) {
        // Wraps the event in a log record, adding the context when it is present. Any Throwable is
        // caught and reported as "Unable to log.", so logging never breaks the caller.
        try {
            zzfy builder = zzfz.zzv();
            zzfm logContext = (zzfm) this.primary;
            if (logContext != null) {
                builder.zzk(logContext);
            }
            builder.zzi(event);
            ((BillingLogRelay) this.secondary).logEvent((zzfz) builder.zzc());
        } catch (Throwable unused) {
            zzb.zzj("BillingLogger", "Unable to log.");
        }
    }

    public final void logExtension(zzff extension) {
        // Same as logEvent, but the extension is placed in the record through zzj instead of zzi.
        try {
            zzfy builder = zzfz.zzv();
            zzfm logContext = (zzfm) this.primary;
            if (logContext != null) {
                builder.zzk(logContext);
            }
            builder.zzj(extension);
            ((BillingLogRelay) this.secondary).logEvent((zzfz) builder.zzc());
        } catch (Throwable unused) {
            zzb.zzj("BillingLogger", "Unable to log.");
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Built through the three-argument constructor, with the registry in primary and the
        // completion to drop in secondary.
        ListenerRegistry registry = (ListenerRegistry) this.primary;
        TaskCompletion taskCompletion = (TaskCompletion) this.secondary;
        // Removes the completion under the registry's own lock, so this removal is synchronized
        // with any other code that takes registry.lock.
        synchronized (registry.lock) {
            registry.listeners.remove(taskCompletion);
        }
    }

    /**
     * General constructor used by roles that just need the two slots filled directly, such as the
     * task-completion remover and the provider.
     */
    public AdapterHolder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    public AdapterHolder(SplitTaskHandler splitTaskHandler) {
        this.kind = 18;
        this.primary = splitTaskHandler;
    }

    /**
     * Decodes a POSIX tar header block, reading fields up to byte offset 345. Numeric fields are
     * octal text, so a size field holding "00000001750" decodes to 1000.
     */
    public AdapterHolder(byte[] headerBytes) {
        this(22);
        this.kind = 22;
        // Only name, size, modification time and type flag are kept; the other header fields are parsed and dropped
        ((TarHeader) this.secondary).name = TarHeader.parseName(0, headerBytes, 100);
        // These are the mode, uid and gid fields.
        CommonUtils.parseOctalLong(100, headerBytes, 8);
        CommonUtils.parseOctalLong(108, headerBytes, 8);
        CommonUtils.parseOctalLong(116, headerBytes, 8);
        ((TarHeader) this.secondary).size = CommonUtils.parseOctalLong(124, headerBytes, 12);
        ((TarHeader) this.secondary).modTime = CommonUtils.parseOctalLong(136, headerBytes, 12);
        // This is the checksum field, which is read but not compared against the block.
        CommonUtils.parseOctalLong(148, headerBytes, 8);
        ((TarHeader) this.secondary).linkFlag = headerBytes[156];
        // These are the link name, magic, user name and group name text fields, followed by the
        // device major and minor numbers.
        TarHeader.parseName(157, headerBytes, 100);
        TarHeader.parseName(257, headerBytes, 8);
        TarHeader.parseName(265, headerBytes, 32);
        TarHeader.parseName(297, headerBytes, 32);
        CommonUtils.parseOctalLong(329, headerBytes, 8);
        CommonUtils.parseOctalLong(337, headerBytes, 8);
    }

    @Override
    public final Object get() {
        // Calls both dependency providers on every invocation, so each call builds a new registry.
        return new TransportBackendRegistry((Context) ((DependencyProvider) this.primary).get(), (BackendContextFactory) ((DependencyProvider) this.secondary).get());
    }

    @Override
    public final Object provide() {
        // Kind 16 filters the store's states down to the requested module names, keeping one state
        // per name. The default path delegates to the provider in secondary and checks its result
        // before returning it.
        switch (this.kind) {
            case 16: {
                ModuleStateStore store = (ModuleStateStore) this.primary;
                List moduleNames = (List) this.secondary;
                // Keeps the highest-version state of each requested module
                HashMap map = new HashMap();
                for (ModuleState state : (Collection<ModuleState>) store.states.values()) {
                    String name = state.info.name;
                    if (moduleNames.contains(name)) {
                        ModuleState existing = (ModuleState) map.get(name);
                        // A missing entry counts as version -1, so any non-negative version wins.
                        // Because the test is strictly less-than, on a version tie the state seen
                        // first is kept. For example, A v1, A v3 and B v2 with names [A] yield {A:
                        // A v3}.
                        if ((existing == null ? -1 : existing.version) < state.version) {
                            map.put(name, state);
                        }
                    }
                }
                return map;
            }
            default: {
                ProvidedInstance instance = (ProvidedInstance) ((Provider) this.secondary).provide();
                CommonUtils.checkProvided(instance);
                return instance;
            }
        }
    }

    public AdapterHolder(Context context) {
        // Kind 7 keeps a Context in primary and starts with no secondary.
        this.kind = 7;
        this.secondary = null;
        this.primary = context;
    }

    public final boolean isDirectory() {
        // A File in primary takes precedence. Otherwise a parsed tar header counts as a directory
        // if its flag is '5' or its name ends with "/". With both slots null the result is false.
        if (this.primary != null) {
            return ((File) this.primary).isDirectory();
        }
        if (this.secondary != null) {
            if (((TarHeader) this.secondary).linkFlag == 53) {
                return true;
            }
            return ((TarHeader) this.secondary).name.toString().endsWith("/");
        }
        return false;
    }

    public final String getText() {
        // Returns the tar entry name as parsed from the first 100 header bytes.
        return ((TarHeader) this.secondary).name.toString();
    }

    public final ProductQuery build() {
        // primary is the product type and secondary is the product id. The checks run in this
        // order: the "first_party" type is rejected first, then a missing id, then a missing type.
        // So with type "inapp" and no id, the id error is thrown.
        if ("first_party".equals((String) this.primary)) {
            throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
        }
        if (((String) this.secondary) != null) {
            if (((String) this.primary) != null) {
                return new ProductQuery(this);
            }
            throw new IllegalArgumentException("Product type must be provided.");
        }
        throw new IllegalArgumentException("Product id must be provided.");
    }
}
