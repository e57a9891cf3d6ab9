package a6;

import android.graphics.Bitmap;

import j4.b_2;

/** A static bitmap held by reference i. */
public class e_2 extends d_2 {
    public b_2<Bitmap> i;

    public e_2(b_2<Bitmap> reference) {
        this.i = reference;
    }
}
