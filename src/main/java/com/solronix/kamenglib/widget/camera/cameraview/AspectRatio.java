/*
 * Represents a width:height ratio that is always reduced by its greatest common divisor and stored
 * in a two-level cache keyed by numerator, then denominator. As a result, of(), parse(), inverse()
 * and the parcel creator all hand back one shared instance for each reduced ratio. Ratios are
 * ordered by their float value. matches() reduces a Size the same way to test whether it has this
 * ratio.
 */
package com.solronix.kamenglib.widget.camera.cameraview;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;

public class AspectRatio implements Parcelable, Comparable {

    /**
     * Reducing first makes 16:12 and 4:3 share one cache entry, since gcd(16,12)=4 gives 4:3. If
     * both arguments are zero, gcd returns 0 and the division throws ArithmeticException.
     */
    public static AspectRatio of(int x, int y) {
        int gcd = gcd(x, y);
        x /= gcd;
        y /= gcd;
        AspectRatio amount;
        // The outer key is the reduced width and the inner key the reduced height. A miss at
        // either level creates the instance and stores it, so later calls reuse it.
        SparseArrayCompat<AspectRatio> arrayOfAmount = sCache.get(x);
        if (arrayOfAmount == null) {
            amount = new AspectRatio(x, y);
            arrayOfAmount = new SparseArrayCompat<>();
            arrayOfAmount.put(y, amount);
            sCache.put(x, arrayOfAmount);
        } else {
            amount = arrayOfAmount.get(y);
            if (amount == null) {
                amount = new AspectRatio(x, y);
                arrayOfAmount.put(y, amount);
            }
        }
        return amount;
    }

    /**
     * Splits at the first colon, so "16:9" yields 16 and 9, which of() then reduces. A missing
     * colon or a non-numeric part throws IllegalArgumentException, and the number-format cause is
     * kept.
     */
    public static AspectRatio parse(String s) {
        int position = s.indexOf(':');
        if (position == -1) {
            throw new IllegalArgumentException("Malformed aspect ratio: " + s);
        }
        try {
            int x = Integer.parseInt(s.substring(0, position));
            int y = Integer.parseInt(s.substring(position + 1));
            return AspectRatio.of(x, y);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Malformed aspect ratio: " + s, e);
        }
    }

    // Euclidean algorithm
    private static int gcd(int a, int b) {
        // Example: gcd(1920,1080) steps through remainders 840, 240 and 120, then reaches 0 and
        // returns 120.
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }

    private final static SparseArrayCompat<SparseArrayCompat<AspectRatio>> sCache = new SparseArrayCompat<>(16);

    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {

        @Override
        public AspectRatio createFromParcel(Parcel source) {
            // Reads width then height, the same order writeToParcel writes them. Going through
            // of() makes unparceled ratios share the cached instance.
            return AspectRatio.of(source.readInt(), source.readInt());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }

    };

    // The numerator
    private final int width;
    // The denominator
    private final int height;

    private AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int compareRatio(@NonNull AspectRatio ratio) {
        // Equal ratios give 0, otherwise the sign of the float difference. Two distinct ratios
        // whose floats come out equal compare as -1.
        return equals(ratio) ? 0 : getFloatRatio() - ratio.getFloatRatio() > 0 ? 1 : -1;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        return compareRatio((AspectRatio) another);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Returns {@code true} if the given size reduces to this aspect ratio.
     *
     * @param size The size to be compared.
     * @return {@code true} if the size has this aspect ratio.
     */
    public boolean matches(Size size) {
        // Reduce the ratio of the size
        int gcd = gcd(size.getWidth(), size.getHeight());
        // Uses the same reduction as of(), so 1920x1080 becomes 16:9 and matches the cached 16:9.
        // A 0x0 size makes gcd 0, and the division throws.
        int x = size.getWidth() / gcd;
        int y = size.getHeight() / gcd;
        return this.width == x && this.height == y;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) object;
            return width == ratio.width && height == ratio.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    public float getFloatRatio() {
        // The cast avoids integer division, so 16:9 gives about 1.78. of(5, 0) reduces to 1:0,
        // which yields infinity here.
        return (float) width / height;
    }

    public AspectRatio inverse() {
        // Goes through of(), so the swapped ratio is reduced and cached like any other.
        return of(height, width);
    }

    @Override
    public String toString() {
        // Produces text such as "4:3", which parse() accepts back.
        return width + ":" + height;
    }

}
