/*
 * Shows a centered fingerprint dialog over the game UI and reports each outcome to native code as
 * a result code plus the device's Android ID. The flow starts in authenticate, which refreshes the
 * overlay, stores the request id, shows the dialog and starts scanning. startAuthentication checks
 * the hardware first and only then hands the sensor to the callback. The inner callback maps
 * sensor events to codes: 1 on success, 3 or 5 on most errors, and 0 when the user cancels.
 * onCreateView must have built the views, fetched the manager and created the callback before any
 * of this runs.
 */
package com.zenvolor.gui.fingerprint;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.overlay.FadingOverlay;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import androidx.core.content.ContextCompat;

import app.ui.DialogFactory;

import java.io.UnsupportedEncodingException;

import ru.bravovex.crimemobile.R;

public class FingerPrintAuth extends FadingOverlay{
    /**
     * Taken from the activity singleton when the overlay is constructed; only used as the owner of
     * the help dialog.
     */
    private final NvEventQueueActivity mainActivity = NvEventQueueActivity.getInstance();

    /**
     * Stays null until onCreateView fetches the system service; checkFingerprintAvailable treats
     * null as having no sensor.
     */
    private FingerprintManager fingerprintManager = null;

    private LinearLayout mainLayout;
    private TextView statusText;

    /**
     * Sent back with every native report so native code can match it to its request; -1 until
     * authenticate stores the caller's id.
     */
    public int requestId = -1;
    public int resultCode = -1;

    /**
     * Created once in onCreateView; cancelAuth and startAuthentication use it without a null
     * check, so the view must be built first.
     */
    private FingerPrintAuth.FingerprintCallback callback;

    public FingerPrintAuth(NvEventQueueActivity activ) { super(activ); }

    // Reports the result code to native code together with the device's Android ID
    private void sendAndroidIdResult(int requestId, int resultCode)
    {
        String androidId = Settings.Secure.getString(NvEventQueueActivity.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        try
        {
            // The ID goes to native code as windows-1251 bytes; if that charset is unsupported,
            // the stack trace is printed and no result is sent at all.
            sendFingerPrintResult( requestId, resultCode, androidId.getBytes("windows-1251") );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only after it has already reported a code: 4 when there is no manager or no
     * sensor, 2 when no fingerprint is enrolled and the lock screen is not secure. Enrolled
     * fingerprints pass, and so does a secure lock screen with none enrolled.
     */
    private boolean checkFingerprintAvailable(FingerprintManager fingerprintManager)
    {
        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if ( fingerprintManager == null || !fingerprintManager.isHardwareDetected() )
        {
            sendAndroidIdResult(requestId, 4);
            return false;
        }


        if (!fingerprintManager.hasEnrolledFingerprints())
		{
			if (!keyguardManager.isKeyguardSecure())
			{
                sendAndroidIdResult(requestId, 2);
                return false;
            }
		}

        return true;
    }

    /**
     * Non-static so it can read requestId, mainLayout and statusText of the enclosing overlay; a
     * single instance is reused for every authentication.
     */
    public class FingerprintCallback extends FingerprintManager.AuthenticationCallback
    {
        private final Context context;

        /**
         * Holds a value only between startListening and cancelListening; each startListening
         * replaces it with a new signal.
         */
        private CancellationSignal cancellationSignal;

        public FingerprintCallback(Context context)
        {
            this.context = context;
        }

        public void cancelListening()
        {
            // The null check turns a second cancel into a no-op.
            if (cancellationSignal != null)
            {
                cancellationSignal.cancel();
                cancellationSignal = null;
            }
        }

        public void startListening(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject)
        {
            cancellationSignal = new CancellationSignal();

            // A missing permission triggers a request with code 100500, but nothing waits for the
            // answer; authenticate below runs right away in either case.
            if ( ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED )
            {
                ActivityCompat.requestPermissions( (NvEventQueueActivity)context, new String[]{ Manifest.permission.USE_FINGERPRINT }, 100500 );
            }

            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString)
        {
            // Error id 5 sends no result and only hides the dialog; 7 is reported as code 5, and
            // any other id as 3. The dialog is hidden in every case.
            if (errMsgId != 5)
            {
                if (errMsgId == 7)
                    sendAndroidIdResult(requestId, 5);
                else
                    sendAndroidIdResult(requestId, 3);
            }

            ViewUtils.hide(mainLayout, true);
        }

        @Override
        public void onAuthenticationFailed()
        {
            // A failed match sends no result and leaves the dialog up with a fixed retry prompt,
            // so the user can try again.
            statusText.setText("Приложите палец снова");
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString)
        {
            DialogFactory.error(mainActivity, "Fingerprint Authentication help " + helpString).show();
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
        {
            // The dialog hides before code 1 is reported.
            ViewUtils.hide(mainLayout, true);
            sendAndroidIdResult(FingerPrintAuth.this.requestId, 1);
        }
    }

    public native void sendFingerPrintResult(int requestId, int resultCode, byte[] data);

    public void authenticate(int requestId, String text)
    {
        // refresh comes first so the overlay can become attached; if it still is not attached,
        // nothing is shown and no result is reported.
        super.refresh();

        if( isAttached() )
        {
            this.requestId = requestId;

            statusText.setText(text);
            ViewUtils.show(mainLayout, true);

            startAuthentication();
        }
    }

    private void cancelAuth()
    {
        // Listening stops before code 0 is reported, then the dialog hides.
        callback.cancelListening();

        sendAndroidIdResult(requestId, 0);

        ViewUtils.hide( mainLayout, true );
    }

    private void onDelayedCancel()
    {
        cancelAuth();
    }

    private void onCancelButtonClick( View view )
    {
        Animation clickAnimation = AnimationUtils.loadAnimation( activity, R.anim.button_click );
        view.startAnimation( clickAnimation );
        // The 200 ms delay lets the click animation play before cancelAuth hides the dialog.
        new Handler().postDelayed( this::onDelayedCancel, 200 );
    }

    private void startAuthentication()
    {
        // When the check fails it has already sent 4 or 2, so the else branch reports a second
        // code, 6, for the same request. For example, a device with no sensor reports 4 and then
        // 6.
        if( checkFingerprintAvailable(fingerprintManager) )
        {
            callback.startListening(fingerprintManager, null);
        }
        else
        {
            sendAndroidIdResult(requestId, 6);
            ViewUtils.hide(mainLayout, true);
        }
    }

    @Override
    public void onCreateView()
    {
        // Builds only once; while the overlay is attached, the existing views are kept.
        if( !isAttached() )
        {
            LayoutInflater inflater = (LayoutInflater)NvEventQueueActivity.getInstance( ).getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            container = (ViewGroup) inflater.inflate( R.layout.fingerprint_dialog, null );
            NvEventQueueActivity.getInstance( ).getFrontUILayout( ).addView( container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );

            // The container is added full-screen and then switched to wrap-content, centered
            // params; the cast relies on the front UI layout producing FrameLayout params.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            container.setLayoutParams( lp );

            fingerprintManager = (FingerprintManager) activity.getSystemService( Context.FINGERPRINT_SERVICE );
            callback = new FingerPrintAuth.FingerprintCallback(activity);

            mainLayout = container.findViewById( R.id.fingerprint_dialog_main );

            statusText = container.findViewById( R.id.br_fingerprint_text );

            Button cancelButt = container.findViewById( R.id.br_fingerprint_butt );
            cancelButt.setOnClickListener( this::onCancelButtonClick );

            // Starts hidden without animation; authenticate is what shows it.
            ViewUtils.hide( mainLayout, false );
        }
    }
}
