// Stand-in for the appcompat action-menu presenter: its callback e.
package androidx.appcompat.widget;

import m.v_2;

public class m_2 {
    public v_2 e;
}
