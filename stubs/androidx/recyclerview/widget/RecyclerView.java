// Stand-in for androidx.recyclerview.widget.RecyclerView: only the exception label the code reads.
package androidx.recyclerview.widget;

public class RecyclerView {
    /**
     * A short description of this view for exception messages.
     */
    public String exceptionLabel() {
        // This omits the adapter, layout and context that RecyclerView appends.
        return " " + super.toString();
    }
}
