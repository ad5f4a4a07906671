/*
 * Logs image-input statistics for a vision model, at most once per 30 seconds for each event type.
 * The constructor records the app's package and identity, starts background lookups of the model
 * type and local model path, and finds a module version for known model names. logImageStats
 * builds the image-info part of the event on the caller's thread, then fills the header on a
 * worker thread and sends it through the LogTransport. Each header field reuses a background
 * result once it has finished and falls back to a direct lookup otherwise. The system language
 * list is built once and shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class VisionDetector {
    /**
     * Only model names that are keys here get a module version; every other name gets -1.
     */
    private static final FixedMap MODULE_NAMES = FixedMap.of("optional-module-barcode", "com.google.android.gms.vision.barcode");
    /**
     * Built on first use while holding the class lock, and reused by every instance afterwards.
     */
    private static LanguageList cachedLanguageList;
    private final LogTransport logger;
    private final String modelName;
    /**
     * Started in the constructor; logImageStats uses a result only once it has completed
     * successfully, and otherwise computes the value directly.
     */
    private final AsyncValue nameSupplier;
    private final AsyncValue localPathSupplier;
    private final ModelPathProvider modelProvider;
    private final String packageName;
    private final String appIdentity;
    private final int moduleVersion;
    /**
     * Time of the last logged event per event type, in elapsedRealtime milliseconds.
     */
    private final Map lastEventTimes = new HashMap();
    private final Map unusedCache = new HashMap();

    public VisionDetector(Context context, ModelPathProvider modelProvider, LogTransport imageLabelerLogger, String modelFileName) {
        this.packageName = context.getPackageName();
        this.appIdentity = AppInfo.getIdentity(context);
        this.modelProvider = modelProvider;
        this.logger = imageLabelerLogger;
        ModuleInitializer.ensureInitialized();
        this.modelName = modelFileName;
        this.nameSupplier = BackgroundExecutor.getInstance().submit(() -> ModelTypeResolver.getInstance().resolve(this.modelName));
        this.localPathSupplier = BackgroundExecutor.getInstance().submit(modelProvider::getPath);
        FixedMap moduleNames = MODULE_NAMES;
        // -1 marks a model name with no entry in MODULE_NAMES.
        this.moduleVersion = moduleNames.containsKey(modelFileName) ? DynamiteModule.c(context, (String) moduleNames.get(modelFileName)) : -1;
    }

    /**
     * Converts the system configuration's locales, in order, into language tags; only the first
     * call builds the list, so locale changes made later are not reflected.
     */
    private static synchronized LanguageList getLanguages() {
        LanguageList languageList;
        synchronized (VisionDetector.class) {
            languageList = cachedLanguageList;
            if (languageList == null) {
                LocaleSet locales = ConfigurationLocales.getLocales(Resources.getSystem().getConfiguration());
                LanguageListBuilder builder = new LanguageListBuilder();
                for (int i = 0; i < locales.size(); i++) {
                    builder.add(AppInfo.toLanguageTag(locales.get(i)));
                }
                languageList = builder.build();
                cachedLanguageList = languageList;
            }
        }
        return languageList;
    }

    public final void logImageStats(final ImageInfo metadata, LogEventType eventType) {
        // elapsedRealtime is monotonic, so changes to the wall clock cannot shorten or extend the
        // 30-second window.
        long baseTimestamp = SystemClock.elapsedRealtime();
        // Log at most once every 30 seconds per event type.
        if (this.lastEventTimes.get(eventType) == null || baseTimestamp - ((Long) this.lastEventTimes.get(eventType)).longValue() > TimeUnit.SECONDS.toMillis(30)) {
            // Example: after an event logged at 10,000 ms, the same type is skipped until a call
            // later than 40,000 ms; a call at exactly 40,000 is still skipped because the gap must
            // exceed 30,000.
            this.lastEventTimes.put(eventType, Long.valueOf(baseTimestamp));
            int imageFormat = metadata.imageFormat;
            int inputType = metadata.inputType;
            int width = metadata.width;
            int height = metadata.height;
            int orientation = metadata.orientation;
            long timestamp = metadata.timestamp;
            int byteSize = metadata.byteSize;
            ImageInfoProtoBuilder qualityMetricsBuilder = new ImageInfoProtoBuilder();
            // Maps the raw format code: -1 gives BITMAP, 35 YUV_420_888, 842094169 YV12, 16 NV16,
            // 17 NV21, and anything else UNKNOWN_FORMAT.
            qualityMetricsBuilder.setImageFormat(imageFormat != -1 ? imageFormat != 35 ? imageFormat != 842094169 ? imageFormat != 16 ? imageFormat != 17 ? ImageFormatKind.UNKNOWN_FORMAT : ImageFormatKind.NV21 : ImageFormatKind.NV16 : ImageFormatKind.YV12 : ImageFormatKind.YUV_420_888 : ImageFormatKind.BITMAP);
            // 1 gives BITMAP, 2 BYTEARRAY, 3 BYTEBUFFER and 4 FILEPATH; every other value,
            // including 0, becomes ANDROID_MEDIA_IMAGE.
            qualityMetricsBuilder.setInputType(inputType != 1 ? inputType != 2 ? inputType != 3 ? inputType != 4 ? InputSourceKind.ANDROID_MEDIA_IMAGE : InputSourceKind.FILEPATH : InputSourceKind.BYTEBUFFER : InputSourceKind.BYTEARRAY : InputSourceKind.BITMAP);
            qualityMetricsBuilder.setWidth(width);
            qualityMetricsBuilder.setHeight(height);
            qualityMetricsBuilder.setOrientation(orientation);
            qualityMetricsBuilder.setTimestamp(timestamp);
            qualityMetricsBuilder.setByteSize(byteSize);
            ImageInfoProto qualityMetrics = qualityMetricsBuilder.build();
            DetectorEventBuilder logEventBuilder = new DetectorEventBuilder();
            logEventBuilder.setImageInfo(qualityMetrics);
            LogEvent newLogger = LogEventFactory.create(logEventBuilder);
            // Resolved on the caller's thread: the background result if it succeeded, otherwise a
            // direct resolve of modelName.
            final String modelType = this.nameSupplier.isSuccessful() ? (String) this.nameSupplier.getResult() : ModelTypeResolver.getInstance().resolve(this.modelName);
            // Header assembly and sending run on a worker thread, where the first getLanguages
            // call may also build the locale list.
            BackgroundExecutor.getWorkerExecutor().execute(() -> {
                newLogger.setEventType(eventType);
                // This modelName is read from the event and hides the field of the same name
                // inside the lambda.
                String modelName = newLogger.getModelName();
                LogHeader header = new LogHeader();
                header.setPackageName(this.packageName);
                header.setAppIdentity(this.appIdentity);
                header.setLanguages(getLanguages());
                header.setEnabled(Boolean.TRUE);
                header.setModelName(modelName);
                header.setModelType(modelType);
                // Same fallback as the model type: the precomputed path if it is available,
                // otherwise a direct provider call on the worker thread.
                header.setLocalPath(this.localPathSupplier.isSuccessful() ? (String) this.localPathSupplier.getResult() : this.modelProvider.getPath());
                header.setSourceVersion(10);
                header.setModuleVersion(this.moduleVersion);
                newLogger.setHeader(header);
                this.logger.send(newLogger);
            });
        }
    }
}
