/*
 * Bundles many small callbacks into one class: menu and popup presenter hooks, a single-thread
 * executor singleton, a cache-key digest updater, model-loader factories, an animated image
 * decoder, a Reed-Solomon error corrector, file-backed data sources, reference leak reporting, a
 * resize-and-rotate transcoding step, a media picker click handler, task error completion and
 * filtered file task submission. The kind chosen at construction picks the branch in the few
 * methods that switch on it, and payload holds the object each method casts and works on. Most
 * methods cast payload without checking kind, so each method must be called on an instance whose
 * payload has the type it expects, or a ClassCastException follows. The methods n and r replace
 * payload with a new stream holder, which getDataSource then returns, so one of them must run
 * before getDataSource.
 */
package app.image;

import P.i_2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.l0_2;
import androidx.appcompat.widget.m_2;
import androidx.appcompat.widget.p_2;

import b0.h_2;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PreviewActivity;
import com.facebook.animated.gif.GifImage;
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;
import com.facebook.imagepipeline.producers.D_2;
import com.facebook.imagepipeline.producers.T_2;
import com.facebook.imagepipeline.producers.V_2;

import g.z_2;

import i0.B_2;
import i0.q_2;

import io.dcloud.common.util.PdrUtil;
import io.dcloud.feature.gallery.imageedit.IMGEditActivity;

import app.image.codec.SizeEstimator;

import logging.Logger;

import references.CloseableReference;
import references.LeakListener;
import references.SharedReference;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import m.C_2;
import m.j_2;
import m.l_2;
import m.n_2;
import m.v_2;

import q2.g_2;

import s2.r_2;

/**
 * Shared implementation of many small callbacks; {@link #kind} selects which behaviour applies
 * and {@link #payload} holds the object that behaviour works on.
 */
public final class DelegatingHolder implements o2.b_2, v_2, p_2, D_2, c3.a_2, j_2, q_2, B_2, SizeEstimator, h_2, LeakListener, l0_2, O0.e_2 {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a holder whose payload
     * is not yet visible to another thread.
     */
    public static volatile DelegatingHolder instance;
    public static DelegatingHolder sharedInstance;
    /**
     * Final selector for the switch statements; the values handled in the shown code are 7, 15,
     * 16, 18, 20, 24 and 26, and any other value falls to a default branch.
     */
    public final int kind;
    public Object payload;

    public DelegatingHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Always kind 1, and payload is a copy of the array, so later writes by the caller do not
     * reach this holder.
     */
    public DelegatingHolder(int[] dataBits) {
        this.kind = 1;
        this.payload = dataBits.clone();
    }

    /**
     * Leaves payload null; getInstance assigns the executor right after construction.
     */
    public DelegatingHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    // Packs eight 4-bit values into one int, lowest nibble first.
    public static int packNibbles(int x0, int x1, int x2, int y0, int y1, int y2, int y3, int y4) {
        // Bit layout from low to high is x0, x1, x2, y0, y1, y2, y3, y4. For example,
        // packNibbles(1,2,3,4,5,6,7,8) returns 0x87654321. Inputs are not masked, so a value above
        // 15 spills into the next nibble.
        return x0 | x1 << 4 | (y0 << 4 | x2) << 8 | ((y4 << 4 | y3) << 8 | (y2 << 4 | y1)) << 16;
    }

    @Override
    public void a(l_2 menu, boolean closeAll) {
        // Kind 7 forwards to a wrapped presenter; every other kind hands the menu to the g.v_2
        // payload.
        switch (kind) {
            case 7:
                // A C_2 menu first gets false passed to the object reached through z.k(), and only
                // then is the call forwarded.
                if (menu instanceof C_2) {
                    ((C_2) menu).z.k().c(false);
                }
                // Forwarding is skipped when the wrapper has no presenter, so the call is then a
                // no-op apart from the step above.
                v_2 presenter = ((m_2) this.payload).e;
                if (presenter != null) {
                    presenter.a(menu, closeAll);
                }
                break;
            default:
                ((g.v_2) this.payload).n(menu);
                break;
        }
    }

    @Override
    public boolean k(l_2 menu, MenuItem item) {
        // Never consumes item selection, so the selection stays available to other handlers.
        return false;
    }

    @Override
    public void b(l_2 menu, n_2 item) {
        m.f_2 popup = (m.f_2) this.payload;
        Handler handler = popup.f;
        // The null token drops every pending callback, including ones posted for other menus,
        // before a new one is scheduled.
        handler.removeCallbacksAndMessages(null);
        ArrayList items = popup.h;
        int count = items.size();
        int index = 0;
        // Linear search for the tracked entry whose b is this menu; index becomes -1 when no entry
        // matches.
        while (true) {
            if (index >= count) {
                index = -1;
                break;
            }
            if (menu == ((m.e_2) items.get(index)).b) {
                break;
            }
            index++;
        }
        // A menu that is not tracked schedules nothing.
        if (index == -1) {
            return;
        }
        int next = index + 1;
        // The entry after the match, or null when the match is the last one.
        m.e_2 nextItem = next < items.size() ? (m.e_2) items.get(next) : null;
        // Posted with menu as the token, so g can cancel just this runnable. It runs 200 ms later
        // on the uptime clock, for example at 5200 when uptimeMillis reads 5000.
        handler.postAtTime(new m.d_2(this, nextItem, item, menu), menu, SystemClock.uptimeMillis() + 200);
    }

    /**
     * Cancels only the runnables posted by b with this menu as token, and leaves those of other
     * menus in place.
     */
    @Override
    public void g(l_2 menu, MenuItem item) {
        ((m.f_2) this.payload).f.removeCallbacksAndMessages(menu);
    }

    public static DelegatingHolder getInstance() {
        // Double-checked locking: the unsynchronized read keeps the common path lock-free, and the
        // second check inside the lock stops two threads from each building an executor.
        if (instance == null) {
            synchronized (DelegatingHolder.class) {
                if (instance == null) {
                    DelegatingHolder holder = new DelegatingHolder(0, false);
                    // Core size 0, maximum 1 and an unbounded queue mean the queue never fills, so
                    // at most one worker exists. Tasks run one at a time in submission order, and
                    // the idle worker ends after 60 seconds.
                    holder.payload = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new SerialThreadFactory(0));
                    instance = holder;
                }
            }
        }
        return instance;
    }

    /**
     * Feeds the given bytes, then the key as 8 big-endian bytes, into the digest. The payload must
     * be the 8-byte buffer made for kind 20. A null key fails on unboxing.
     */
    @Override
    public void c(byte[] digest, Object keyObj, MessageDigest messageDigest) {
        Long keyLong = (Long) keyObj;
        messageDigest.update(digest);
        ByteBuffer buf = (ByteBuffer) this.payload;
        // The buffer is shared by every call, so the lock keeps concurrent keys from mixing. The
        // position is reset to 0 so putLong writes bytes 0 to 7; without the reset, a second call
        // would overflow. For example, key 1 yields 00 00 00 00 00 00 00 01.
        synchronized (buf) {
            ((java.nio.Buffer) buf).position(0);
            messageDigest.update(buf.putLong(keyLong).array());
        }
    }

    @Override
    public int measure(Object bitmapObj) {
        // Size comes from the wrapped estimator applied to the value held in request.b, not from
        // the request itself.
        j2.d_2 request = (j2.d_2) bitmapObj;
        return ((SizeEstimator) this.payload).measure(request.b.get());
    }

    @Override
    public i0.p_2 l(i0.v_2 context) {
        // Kind 15 reuses the i0.z_2 built by the kind-15 constructor, kind 16 needs a Resources
        // payload plus the Uri-to-InputStream loader from context, and any other kind wraps this
        // holder.
        switch (kind) {
            case 15:
                return new i0.c_2(1, (i0.z_2) payload);
            case 16:
                return new i0.b_2((Resources) payload, context.b(Uri.class, InputStream.class));
            default:
                return new i0.C_2(this);
        }
    }

    @Override
    public c0.e_2 m(Uri uri) {
        // Payload must be a ContentResolver.
        return new c0.a_2((ContentResolver) this.payload, uri, 0);
    }

    public DelegatingHolder(int kind) {
        this.kind = kind;
        // Kinds not listed here get an L.g_2 task result, which setError later relies on. Kind 20
        // gets the 8-byte buffer used by c.
        switch (kind) {
            case 15:
                this.payload = new i0.z_2(7);
                return;
            case 18:
                this.payload = i1.a_2.e;
                return;
            case 20:
                this.payload = ByteBuffer.allocate(8);
                return;
            case 24:
                this.payload = new w1.a_2();
                return;
            default:
                this.payload = new L.g_2();
                return;
        }
    }

    @Override
    public void e(l_2 menu) {
        // If helper.a.a.n() is true, the panel is reported closed. Otherwise it is reported open
        // only when onPreparePanel accepts the menu. Nothing happens without a window callback.
        z_2 helper = (z_2) this.payload;
        Window.Callback callback = helper.c;
        if (callback != null) {
            if (helper.a.a.n()) {
                callback.onPanelClosed(108, menu);
            } else if (callback.onPreparePanel(0, null, menu)) {
                callback.onMenuOpened(108, menu);
            }
        }
    }

    @Override
    public void n(InputStream is) {
        h3.a_2 holder = new h3.a_2();
        holder.a = is;
        this.payload = holder;
    }

    @Override
    public q2.b_2 o(q2.d_2 source, int length, g_2 qualityInfo, k2.b_2 options) {
        AnimatedFactoryV2Impl impl = (AnimatedFactoryV2Impl) this.payload;
        // The decoder is built once and cached in impl.e, so later calls reuse it.
        if (impl.e == null) {
            a2.a_2 streamBridge = new a2.a_2(impl);
            impl.e = new f2.a_2(streamBridge, impl.a);
        }
        f2.a_2 gifDecoder = impl.e;
        Bitmap.Config config = options.b;
        gifDecoder.getClass();
        // Checks a static on f2.a_2, so the failure is the same for every instance and every
        // input.
        if (f2.a_2.b == null) {
            throw new UnsupportedOperationException("To encode animated webp please add the dependency to the animated-webp module");
        }
        // Works on a clone so that closing it in finally releases only this use, not the caller's
        // reference. If cloneOrNull returns null, the getClass call below throws
        // NullPointerException.
        CloseableReference ref = CloseableReference.cloneOrNull(source.a);
        ref.getClass();
        try {
            s2.q_2 nativeRef = (s2.q_2) ref.get();
            // Decodes from c() when it is non-null, and otherwise from e() and h().
            GifImage gifImage = nativeRef.c() != null ? GifImage.a(nativeRef.c(), options) : GifImage.b(nativeRef.e(), nativeRef.h(), options);
            return f2.a_2.a(options, gifImage);
        } finally {
            ref.close();
        }
    }

    // Reed-Solomon decoding: corrects dataBits in place using eccBitCount check symbols.
    public void correctErrors(int[] dataBits, int eccBitCount) throws W0.b_2 {
        // Payload must be the field object (W0.a_2), so this needs a holder built with an explicit
        // kind and field. Arrays are highest-degree first, so dataBits[0] is the leading
        // coefficient.
        W0.a_2 field = (W0.a_2) this.payload;
        if (dataBits.length == 0) {
            throw new IllegalArgumentException();
        }
        int[] data = dataBits;
        // Leading zeros are stripped only from the working copy. For example, [0,0,5,3] becomes
        // [5,3], and all zeros become {0}. Error positions are still counted against the full
        // dataBits length.
        if (dataBits.length > 1 && dataBits[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < dataBits.length && dataBits[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == dataBits.length) {
                data = new int[]{0};
            } else {
                data = new int[dataBits.length - firstNonZero];
                System.arraycopy(dataBits, firstNonZero, data, 0, data.length);
            }
        }
        // Syndrome i is the received polynomial evaluated at the field element field.a[field.g +
        // i], so g is the generator base offset.
        int[] syndromeCoefficients = new int[eccBitCount];
        boolean noError = true;
        for (int i = 0; i < eccBitCount; i++) {
            int evaluationPoint = field.a[field.g + i];
            int accumulator;
            // At 0 only the constant term survives; at 1 every power is 1, so the value is the XOR
            // of all coefficients.
            if (evaluationPoint == 0) {
                accumulator = data[data.length - 1];
            } else if (evaluationPoint == 1) {
                accumulator = 0;
                for (int coefficient : data) {
                    accumulator ^= coefficient;
                }
            } else {
                // Horner's rule, acc = acc*x + next. For example, [5,3] at x gives b(x,5) ^ 3.
                accumulator = data[0];
                for (int k = 1; k < data.length; k++) {
                    accumulator = field.b(evaluationPoint, accumulator) ^ data[k];
                }
            }
            // Stored in reverse, so S_0 ends up as the constant term of the highest-first syndrome
            // polynomial.
            syndromeCoefficients[(eccBitCount - 1) - i] = accumulator;
            if (accumulator != 0) {
                noError = false;
            }
        }
        // All syndromes zero means a valid codeword, and dataBits is left untouched.
        if (noError) {
            return;
        }
        S.j_2 syndrome = new S.j_2(field, syndromeCoefficients);
        S.j_2 zero = field.c;
        if (eccBitCount < 0) {
            throw new IllegalArgumentException();
        }
        // x^eccBitCount as a highest-first array: 1 followed by eccBitCount zeros.
        int[] monomialCoefficients = new int[eccBitCount + 1];
        monomialCoefficients[0] = 1;
        S.j_2 rLast = new S.j_2(field, monomialCoefficients);
        S.j_2 r = syndrome;
        // The division loop expects the dividend rLast to have degree at least that of r.
        if (rLast.w() < r.w()) {
            S.j_2 swap = rLast;
            rLast = r;
            r = swap;
        }
        // t and tLast track the multiplier of the syndrome in each remainder. Each round sets t to
        // quotient*t + tLast.
        S.j_2 t = field.d;
        S.j_2 tLast = zero;
        // Extended Euclidean algorithm until the remainder degree drops below eccBitCount / 2
        while (r.w() >= eccBitCount / 2) {
            // A zero remainder cannot act as a divisor, so the data cannot be decoded.
            if (r.B()) {
                throw new W0.b_2("r_{i-1} was zero");
            }
            // Inverse of r's leading coefficient, reused for every quotient term in this round.
            int dltInverse = field.a(r.v(r.w()));
            S.j_2 quotient = zero;
            S.j_2 term;
            // Long division: each step removes rLast's leading term by adding
            // scale*x^degreeDiff*r. Addition and subtraction are both XOR here, so n serves for
            // both.
            for (; rLast.w() >= r.w() && !rLast.B(); rLast = rLast.n(term)) {
                int degreeDiff = rLast.w() - r.w();
                int scale = field.b(rLast.v(rLast.w()), dltInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                S.j_2 monomial;
                if (scale == 0) {
                    monomial = zero;
                } else {
                    // Monomial scale*x^degreeDiff: only the highest slot is set, and degreeDiff
                    // zeros follow.
                    int[] monomialTerms = new int[degreeDiff + 1];
                    monomialTerms[0] = scale;
                    monomial = new S.j_2(field, monomialTerms);
                }
                quotient = quotient.n(monomial);
                int[] rCoefficients = (int[]) r.c;
                W0.a_2 rField = (W0.a_2) r.b;
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                if (scale == 0) {
                    term = rField.c;
                } else {
                    // Multiplies r by scale and appends degreeDiff zeros, which shifts it up by
                    // x^degreeDiff.
                    int size = rCoefficients.length;
                    int[] scaled = new int[degreeDiff + size];
                    for (int k = 0; k < size; k++) {
                        scaled[k] = rField.b(rCoefficients[k], scale);
                    }
                    term = new S.j_2(rField, scaled);
                }
            }
            W0.a_2 quotientField = (W0.a_2) quotient.b;
            // Both polynomials must share one field object, or the products below would be
            // meaningless.
            if (!quotientField.equals(t.b)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            S.j_2 product;
            if (!quotient.B() && !t.B()) {
                int[] quotientCoefficients = (int[]) quotient.c;
                int quotientLength = quotientCoefficients.length;
                int[] tCoefficients = (int[]) t.c;
                int tLength = tCoefficients.length;
                // Schoolbook product with XOR accumulation. For example, lengths 2 and 3 give 4
                // coefficients, degree 1+2.
                int[] productCoefficients = new int[quotientLength + tLength - 1];
                for (int k = 0; k < quotientLength; k++) {
                    int coefficient = quotientCoefficients[k];
                    for (int j = 0; j < tLength; j++) {
                        productCoefficients[k + j] ^= quotientField.b(coefficient, tCoefficients[j]);
                    }
                }
                product = new S.j_2(quotientField, productCoefficients);
            } else {
                // Either factor being zero gives the field's zero polynomial.
                product = quotientField.c;
            }
            S.j_2 nextT = product.n(tLast);
            // After division the remainder degree must be below the divisor's; otherwise the loop
            // would not terminate properly.
            if (rLast.w() >= r.w()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
            // Shifts one Euclid step: the old divisor becomes the dividend, and the remainder
            // becomes the new divisor.
            S.j_2 remainder = rLast;
            rLast = r;
            r = remainder;
            tLast = t;
            t = nextT;
        }
        // The constant term of t is the normaliser. Dividing both t and r by it makes sigma(0) =
        // 1, and C scales by that inverse.
        int sigmaTildeAtZero = t.v(0);
        if (sigmaTildeAtZero == 0) {
            throw new W0.b_2("sigmaTilde(0) was zero");
        }
        int inverse = field.a(sigmaTildeAtZero);
        S.j_2 sigma = t.C(inverse);
        S.j_2 omega = r.C(inverse);
        // Degree of the error locator equals the number of errors to correct.
        int numErrors = sigma.w();
        int[] errorLocationsArray;
        // For degree 1, sigma = 1 + a*x has the root 1/a, so the error location is a itself.
        if (numErrors == 1) {
            errorLocationsArray = new int[]{sigma.v(1)};
        } else {
            errorLocationsArray = new int[numErrors];
            int found = 0;
            // Chien search: every nonzero element is tried as a root, and the location is the
            // inverse of each root found. The loop stops early once all roots are found.
            for (int e = 1; e < field.e && found < numErrors; e++) {
                if (sigma.q(e) == 0) {
                    errorLocationsArray[found] = field.a(e);
                    found++;
                }
            }
            // Fewer roots than the degree means more errors than the check symbols can fix.
            if (found != numErrors) {
                throw new W0.b_2("Error locator degree does not match number of roots");
            }
        }
        // Forney's formula: each value is omega(1/X_i) divided by the product of (1 + X_j/X_i)
        // over j != i.
        int[] errorValues = new int[errorLocationsArray.length];
        for (int i = 0; i < errorValues.length; i++) {
            int inverseLocation = field.a(errorLocationsArray[i]);
            int denominator = 1;
            for (int j = 0; j < errorValues.length; j++) {
                if (i != j) {
                    int factor = field.b(errorLocationsArray[j], inverseLocation);
                    // factor ^ 1 is one plus factor in a field where addition is XOR. So 6 becomes 7
                    // and 7 becomes 6, and each term of the denominator is 1 + X_j/X_i.
                    denominator = field.b(denominator, factor ^ 1);
                }
            }
            errorValues[i] = field.b(omega.q(inverseLocation), field.a(denominator));
            // A nonzero generator base adds one more factor of 1/X_i.
            if (field.g != 0) {
                errorValues[i] = field.b(errorValues[i], inverseLocation);
            }
        }
        for (int i = 0; i < errorLocationsArray.length; i++) {
            int location = errorLocationsArray[i];
            // Zero has no logarithm, so it cannot name a position.
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // The log of the location is its power of x, counted from the end. For example, with
            // length 10 and log 2, the position is 7.
            int logValue = field.b[location];
            int position = (dataBits.length - 1) - logValue;
            if (position < 0) {
                throw new W0.b_2("Bad error location");
            }
            // XOR adds the error value back, which corrects the symbol in place.
            dataBits[position] ^= errorValues[i];
        }
    }

    @Override
    public master.flame.danmaku.danmaku.parser.b_2 getDataSource() {
        // Returns whatever holder n or r stored last; the cast fails if neither ran.
        return (h3.a_2) this.payload;
    }

    @Override
    public void r(String path) throws c3.b_2 {
        // A missing file is only printed, so payload still becomes a holder with a null stream.
        // Other failures are wrapped in c3.b_2.
        try {
            h3.a_2 holder = new h3.a_2();
            File projectionFile = new File(path);
            try {
                holder.a = new BufferedInputStream(new FileInputStream(projectionFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            this.payload = holder;
        } catch (Exception e2) {
            throw new c3.b_2(e2);
        }
    }

    @Override
    public boolean f(l_2 menu) {
        // Kind 7 casts menu to C_2 and returns the presenter's answer, or false when menu or the
        // presenter is null. The default branch reports the menu opened and always returns true.
        switch (kind) {
            case 7:
                m_2 wrapper = (m_2) this.payload;
                boolean result = false;
                if (menu != null) {
                    ((C_2) menu).A.getClass();
                    v_2 presenter = wrapper.e;
                    if (presenter != null) {
                        result = presenter.f(menu);
                    }
                }
                return result;
            default:
                g.v_2 dialog = (g.v_2) this.payload;
                Window.Callback callback = dialog.f_3.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, menu);
                }
                return true;
        }
    }

    @Override
    public void onAcquire() {
        ((u1.c_2) this.payload).getClass();
    }

    public void updateObserver(u1.a_2 observer, boolean added) {
        // Changes to the list's d set are made under the list's own lock, so concurrent adds and
        // removes do not interleave.
        Y1.a_2 observerList = (Y1.a_2) this.payload;
        synchronized (observerList) {
            if (added) {
                observerList.d.add(observer);
            } else {
                observerList.d.remove(observer);
            }
        }
    }

    @Override
    public void onLeaked(SharedReference ref, Throwable stackTrace) {
        ((u1.c_2) this.payload).getClass();
        Object val = ref.getValue();
        // Identity hashes are printed in hex by %x. The stack text stays empty when no trace was
        // captured.
        String className = val != null ? val.getClass().getName() : "<value is null>";
        int holderHash = System.identityHashCode(this);
        int referenceHash = System.identityHashCode(ref);
        String stackStr = "";
        if (stackTrace != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            stackTrace.printStackTrace(pw);
            stackStr = sw.toString();
        }
        Logger.logWarning("Fresco", "Finalized without closing: %x %x (type = %s).\nStack:\n%s", holderHash, referenceHash, className, stackStr);
    }

    @Override
    public void h(q2.d_2 result, int length) {
        V_2 decoder = (V_2) this.payload;
        // Result and transcoder steps run before the try, so a failure in them escapes without the
        // listener or consumer being told.
        result.z();
        v2.a_2 transcoder = decoder.d.createImageTranscoder(result.b, decoder.c);
        transcoder.getClass();
        com.facebook.imagepipeline.producers.m_2 consumer = decoder.b;
        T_2 context = decoder.e;
        com.facebook.imagepipeline.producers.e_2 listenerHolder = (com.facebook.imagepipeline.producers.e_2) context;
        listenerHolder.c.c(context, "ResizeAndRotateProducer");
        t2.c_2 rotationOpts = listenerHolder.a;
        r_2 input = decoder.h.b.o();
        i_2 extraData = null;
        try {
            k2.e_2 resizeOptions = rotationOpts.h;
            k2.d_2 rotationAngle = rotationOpts.g;
            X1.c_2 transcoderResult = transcoder.c(result, input, resizeOptions, rotationAngle);
            int status = transcoderResult.b;
            // Status 2 is turned into an exception, so it goes through the shared failure path
            // below.
            if (status == 2) {
                throw new RuntimeException("Error while transcoding the image");
            }
            extraData = decoder.m(result, rotationAngle, transcoderResult, transcoder.a());
            // The new result owns refInput. On any throwable it is closed quietly and rethrown;
            // otherwise it is closed after the consumer has the result.
            CloseableReference refInput = CloseableReference.of(input.c());
            try {
                q2.d_2 resultCopy = new q2.d_2(refInput);
                resultCopy.b = d2.b_2.a;
                try {
                    resultCopy.s();
                    listenerHolder.c.i(context, "ResizeAndRotateProducer", extraData);
                    // Any status other than 1 adds flag 16 to the value passed with the new
                    // result.
                    if (status != 1) {
                        length |= 16;
                    }
                    ((com.facebook.imagepipeline.producers.c_2) consumer).g(length, resultCopy);
                } finally {
                    resultCopy.close();
                }
            } catch (Throwable failure) {
                CloseableReference.closeQuietly(refInput);
                throw failure;
            }
            refInput.close();
        } catch (Exception e) {
            listenerHolder.c.k(context, "ResizeAndRotateProducer", e, extraData);
            // The failure reaches the consumer only when c_2.a accepts the flags; the listener is
            // told in either case. input is closed in finally on both paths.
            if (com.facebook.imagepipeline.producers.c_2.a(length)) {
                ((com.facebook.imagepipeline.producers.c_2) consumer).e(e);
            }
        } finally {
            input.close();
        }
    }

    public DelegatingHolder(Context context, GestureDetector.OnGestureListener listener) {
        // Always kind 26, with a gesture helper built from the context and listener.
        this.kind = 26;
        this.payload = new j2.n_2(context, listener);
    }

    public void openEditOrPreview(q1.b_2 item) {
        PickerActivity activity = (PickerActivity) this.payload;
        // When P is false, the click simply calls p().
        if (activity.P) {
            if (!PdrUtil.isEmpty(activity.R)) {
                // GIFs and items of type 3 skip the editor and go straight to d as a one-item
                // list. Other images open the editor with request code 201.
                if (!".gif".equalsIgnoreCase(item.c) && item.e != 3) {
                    Intent intent = new Intent(activity, IMGEditActivity.class);
                    // indexOf gives -1 when the item is not in the list, and that value is still
                    // sent.
                    int position = activity.M.a.indexOf(item);
                    intent.putExtra("IMAGE_URI", Uri.parse("file://" + item.a));
                    intent.putExtra("IMAGE_MEDIA_ID", item.g);
                    intent.putExtra("IMAGE_INDEX", position);
                    intent.putExtra("IMAGE_CROP", activity.R);
                    activity.startActivityForResult(intent, 201);
                } else {
                    ArrayList selectedList = new ArrayList();
                    selectedList.add(item);
                    activity.d(selectedList);
                }
            } else {
                // With no crop value, a single-select preview opens with request code 200. Unset
                // extras default to Integer.MAX_VALUE and 101.
                Intent intent = new Intent(activity, PreviewActivity.class);
                intent.putExtra("max_select_count", activity.G.getIntExtra("max_select_count", Integer.MAX_VALUE));
                intent.putExtra("single_select", true);
                ArrayList selectedList = new ArrayList(1);
                selectedList.add(item);
                ArrayList<Integer> indexList = new ArrayList<>();
                int position = activity.M.a.indexOf(item);
                indexList.add(position);
                intent.putExtra("pre_raw_List", selectedList);
                intent.putExtra("FULL_IMAGE", activity.L.isSelected());
                intent.putExtra("size_type", activity.G.getStringExtra("size_type"));
                intent.putExtra("select_mode", activity.G.getIntExtra("select_mode", 101));
                intent.putIntegerArrayListExtra("original_preview_index", indexList);
                activity.startActivityForResult(intent, 200);
            }
        } else {
            activity.p();
        }
    }

    public void setError(Exception ex) {
        L.g_2 taskResult = (L.g_2) this.payload;
        // Completion is one-shot: a second setError throws. notifyAll wakes threads waiting on the
        // lock object, and g() runs while the lock is still held.
        synchronized (taskResult.a) {
            if (taskResult.b) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
            taskResult.b = true;
            taskResult.e = ex;
            taskResult.a.notifyAll();
            taskResult.g();
        }
    }

    public void submitFileTask(String fileUri, String filterName, d.a_2 callback, FilterScript filterScript) throws IOException {
        FileInputStream inputStream = null;
        try {
            // On success the stream is left open, because S.j_2 and the task keep using it and its
            // descriptor; it is closed here only when an IOException escapes.
            inputStream = new FileInputStream(fileUri);
            FileDescriptor fd = inputStream.getFD();
            S.j_2 photoEditor = new S.j_2(filterScript, inputStream, 14);
            // Results are delivered on the caller's looper, or on the main looper when the calling
            // thread has none.
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            Handler handler = new Handler(looper);
            // The task receives this reference, and the future is stored in it only after submit
            // returns. The payload must be the executor from getInstance.
            AtomicReference futureRef = new AtomicReference();
            futureRef.set(((ThreadPoolExecutor) this.payload).submit(new FilterTask(handler, photoEditor, fd, filterName, callback, futureRef)));
        } catch (IOException failure) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            throw failure;
        }
    }
}
