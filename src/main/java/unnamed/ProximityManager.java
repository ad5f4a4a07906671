/*
 * Client side of a bound ProximityService. connect binds the service and waits for its Messenger.
 * startScan or resumeScan resolves shuffled spaces, then beginScan starts a sync task and sends
 * the scan request, while finishScan and disconnect send their own messages. Requests are Messages
 * whose what codes are 1 start, 2 resume, 3 finish, 4 register listener, 5 listener update and 6
 * stop. Replies come back through replyMessenger to IncomingHandler, which alone sets the scanning
 * flag, and every send is skipped while isConnected is false.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;

import com.kontakt.sdk.android.ble.service.ProximityService;

public class ProximityManager extends ProximityManagerBase {

    /**
     * Prefix for this class's log and error messages.
     */
    static final String TAG = "qV1";

    private final Clock3 settings;
    private final ShuffleResolver shuffleResolver;
    private BeaconDeviceManager scanSession;
    private Context context;
    private ServiceConnection serviceConnection;
    /**
     * Set only in onServiceConnected and cleared in disconnect. Together with serviceConnection it
     * decides isConnected.
     */
    Messenger serviceMessenger;
    private Messenger replyMessenger;
    private ProximityListener listener;
    private Notification notification;
    /**
     * Passed along with notification to the service's NotificationProvider each time the service
     * connects.
     */
    private int notificationId = -1;
    /**
     * Written only by IncomingHandler from service replies, never by the request methods.
     */
    boolean scanning;
    /**
     * The current sync task, which startSyncTask stops before creating a new one.
     */
    private RunnableTask activeTask;


    /**
     * Keeps the application context and builds the reply Messenger. IncomingHandler uses Handler's
     * no-argument constructor, which ties it to the calling thread's Looper, so construction needs
     * a thread that has one.
     */
    public ProximityManager(Context context, Clock3 settings) {
        super(context);
        Objects2.requireNotNull(settings);

        this.context = context.getApplicationContext();
        this.replyMessenger = new Messenger(new IncomingHandler(this));
        this.shuffleResolver = new ShuffleResolver(settings);
        this.settings = settings;
    }

    @Override
    public synchronized void disconnect() {
        // A second call only logs and returns.
        if (!isConnected()) {
            Log2.debug(TAG + ": ProximityManager already disconnected.");
            return;
        }
        // A running scan is finished first, so the listener update and finish request reach the
        // service before the stop message.
        if (isScanning()) {
            finishScan();
        }

        // If sending the stop message fails, the RemoteException becomes an IllegalStateException
        // before unbinding. Both connection fields then stay set and shuffleResolver is not
        // cleared.
        try {
            if (serviceConnection != null) {
                Message stopMessage = createMessage(6, null);
                serviceMessenger.send(stopMessage);
                context.unbindService(serviceConnection);
                serviceConnection = null;
                serviceMessenger = null;
            }
            super.disconnect();
        } catch (RemoteException e) {
            Log2.errorWithCause(TAG + ": unexpected exception thrown while disconnecting from ProximityService ", e);
            throw new IllegalStateException(e);
        }

        shuffleResolver.clear();
    }

    @TargetApi(15)
    public synchronized void connect(ServiceReadyListener listener) {
        Objects2.checkNotNull(listener, "OnServiceReadyListener is null.");
        // When already connected, the listener is told at once and no second binding is made.
        if (isConnected()) {
            listener.onServiceReady();
            Log2.debug("ProximityManager already connected to ProximityService.");
            return;
        }

        serviceConnection = createServiceConnection(listener);
        bindService();
    }

    public synchronized void finishScan() {
        Log2.debug("Finishing scan...");
        if (!isConnected()) {
            Log2.debug("ProximityManager not connected");
            return;
        }
        if (!isScanning()) {
            Log2.debug("ProximityManager is not scanning");
            return;
        }

        // The listener update (5) goes before the finish request (3), and scanning turns false
        // only when the service replies. onScanFinished runs right away, whether or not the sends
        // succeeded.
        sendListenerUpdate();
        sendMessage(createMessage(3, null));

        if (listener != null) {
            listener.onScanFinished();
        }
    }

    public synchronized void startScan(Config scanContext, ProximityListener proximityListener) {
        Objects2.checkNotNull(scanContext, "ScanContext cannot be null");
        Objects2.checkNotNull(proximityListener, "InternalProximityListener cannot be null");

        Log2.debug("Initializing scan...");

        resolveShuffledSpaces(scanContext, proximityListener, false);
    }

    public synchronized boolean isConnected() {
        return serviceConnection != null && serviceMessenger != null;
    }

    public synchronized boolean isScanning() {
        return scanning;
    }

    public synchronized void resumeScan(Config scanContext, ProximityListener listener) {
        Objects2.checkNotNull(scanContext, "ScanContext cannot be null");
        Objects2.checkNotNull(listener, "InternalProximityListener cannot be null");

        // Takes the same path as startScan but with isResume true, so beginScan proceeds even
        // while scanning and sends code 2 instead of 1.
        resolveShuffledSpaces(scanContext, listener, true);
    }

    void beginScan(Config scanContext, boolean isResume, ProximityListener proximityListener) {
        // A fresh start is refused while a scan is running; a resume is not.
        if (isScanning() && !isResume) {
            Log2.debug("ProximityManager is already scanning.");
            return;
        }

        ScanSessionImpl beaconDeviceManager = new ScanSessionImpl(context, settings, scanContext);
        this.scanSession =  beaconDeviceManager.getDeviceManager();


        // The sync task starts before the request is sent and travels to the service inside the
        // parameters.
        startSyncTask(scanContext);

        final int responseCode = isResume ? 2 : 1;
        final ProximityService.a params = new ProximityService.a(
                scanContext, beaconDeviceManager, activeTask);
        // If the request cannot be sent, the listener is neither registered nor told the scan
        // started.
        if (!sendMessage(createMessage(responseCode, params))) {
            return;
        }
        registerListener(proximityListener);
        proximityListener.onScanStarted();
    }

    private synchronized void registerListener(ProximityListener listener) {
        Objects2.checkNotNull(listener, "Proximity listener is null");

        this.listener = listener;
        // The listener is kept locally for onScanFinished and sendListenerUpdate, and is also
        // handed to the service under code 4.
        sendMessage(createMessage(4, listener));
    }

    private void bindService() {
        Log2.debug("Binding to ProximityService...");

        final Intent intent = new Intent(context, ProximityService.class);
        final boolean isBindingSuccessful = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!isBindingSuccessful) {
            final String klassSimpleName = ProximityService.class.getSimpleName();
            throw new RuntimeException(String.format("Could not connect to %s. Please check if the %s is registered in AndroidManifest.xml",
                    klassSimpleName, klassSimpleName));
        }
    }

    private ServiceConnection createServiceConnection(final ServiceReadyListener readyListener) {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                final MessengerSupplier messengerSupplier;
                try {
                    // The binder must implement both MessengerSupplier and NotificationProvider.
                    // If either cast fails, the error goes to the ready listener and
                    // serviceMessenger stays null, so isConnected remains false.
                    messengerSupplier = (MessengerSupplier) iBinder;
                } catch (ClassCastException e) {
                    String errorMessage = "Unexpected service binder for proximity service: "
                            + iBinder.getClass() + ", expected Messenger supplier";
                    readyListener.onConnectionError(errorMessage);
                    return;
                }
                final NotificationProvider notificationProvider;
                try {
                    notificationProvider = (NotificationProvider) iBinder;
                } catch (ClassCastException e) {
                    String errorMessage = "Unexpected service binder for proximity service: "
                            + iBinder.getClass() + ", expected Notification provider";
                    readyListener.onConnectionError(errorMessage);
                    return;
                }
                // isConnected becomes true only after this assignment, so onServiceReady runs when
                // the manager can send.
                serviceMessenger = (Messenger) messengerSupplier.get();
                notificationProvider.set(notification, notificationId);

                readyListener.onServiceReady();
                Log2.debug("Proximity Service connected.");
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Only logs. Both connection fields keep their values, so isConnected stays true
                // until disconnect.
                Log2.debug("Proximity Service disconnected.");
            }
        };
    }

    private static final class IncomingHandler extends Handler {

        private final ProximityManager manager;

        IncomingHandler(ProximityManager manager) {
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message message) {
            // Replies 1 and 2 set scanning only when arg1 is 200; for example, arg1 500 leaves it
            // false. Replies 3 and 6 always clear it, and any other code throws.
            switch (message.what) {
                case 1:
                case 2:
                    manager.scanning = (message.arg1 == 200);
                    break;
                case 3:
                case 6:
                    manager.scanning = false;
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported response code: " + message.what);
            }
        }
    }

    private Message createMessage(int what, Object message) {
        // Requests always carry -1 in arg1 and arg2, and replyTo routes the service's answer to
        // IncomingHandler.
        Message msg = Message.obtain(null, what, -1, -1, message);
        msg.replyTo = replyMessenger;
        return msg;
    }

    private synchronized void sendListenerUpdate() {
        if (listener != null) {
            sendMessage(createMessage(5, listener));
        }
    }

    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        // Reads the device's ANDROID_ID secure setting, which startSyncTask uses as the device id.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void resolveShuffledSpaces(final Config context,
                                       final ProximityListener listener,
                                       final boolean isResume) {
        Log2.debug("Resolving shuffled spaces...");

        // Here the parameter named context is the scan Config. On success beginScan gets the
        // resolved config, not the one passed in. On error no scan starts and the listener gets
        // onScanFailed.
        shuffleResolver.resolve(context, new ShuffleResolver.Callback() {
            @Override
            public void onResolved(Config scanContext) {
                Log2.debug("Shuffled spaces resolved.");

                beginScan(scanContext, isResume, listener);
            }

            @Override
            public void onError(ResolveError resolveError) {
                Log2.error("Shuffled spaces resolving error: " + resolveError.getMessage());

                listener.onScanFailed(resolveError);
            }
        });

    }

    /**
     * Returns false when not connected or when the send fails. beginScan checks the result;
     * the other shown callers ignore it.
     */
    private boolean sendMessage(Message msg) {
        if (isConnected()) {
            try {
                serviceMessenger.send(msg);
                return true;
            } catch (RemoteException e) {
                Log2.errorWithCause(TAG + ": could not send message to ProximityService ", e);
                return false;
            }
        } else {
            Log2.debug("ProximityManager already disconnected");
        }
        return false;
    }

    private void startSyncTask(Config scanContext) {
        if (activeTask != null) {
            activeTask.stop();
        }

        // Each new task is built from the current device id and the config's sync settings.
        String deviceId = getAndroidId();
        SyncTask.SyncTaskParams params = new SyncTask.SyncTaskParams(deviceId, scanContext.getSyncSettings());
        activeTask = new SyncTask(params, scanContext);
        activeTask.start();
    }
}
