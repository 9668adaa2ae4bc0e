// Stand-in for the media picker's grid adapter: the media items it shows.
package com.dmcbig.mediapicker;

import java.util.ArrayList;

public class MediaAdapter {
    public final ArrayList a = new ArrayList();
}
