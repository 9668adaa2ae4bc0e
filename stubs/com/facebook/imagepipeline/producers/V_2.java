// Stand-in for the resize-and-rotate consumer: consumer b, resizing flag c, transcoder factory d, context e, producer h.
package com.facebook.imagepipeline.producers;

import P.i_2;

public class V_2 {
    public final m_2 b;
    public final Object c;
    public final v2.TranscoderFactory d;
    public final T_2 e;
    public final ResizeProducer h = new ResizeProducer();

    public V_2(m_2 b, Object c, v2.TranscoderFactory d, T_2 e) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    /** The extra data reported for a transcode. */
    public i_2 m(q2.d_2 encoded, k2.d_2 rotation, X1.c_2 result, String transcoderId) {
        i_2 extra = new i_2();
        extra.put("Image format", String.valueOf(encoded.b));
        extra.put("Rotation", rotation == null ? "0" : String.valueOf(rotation.degrees));
        extra.put("Transcoding result", String.valueOf(result.b));
        extra.put("Transcoder id", transcoderId);
        return extra;
    }
}
