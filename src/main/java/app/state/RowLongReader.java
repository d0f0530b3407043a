package app.state;

import androidx.datastore.preferences.protobuf.k;

public final class RowLongReader implements LongReader {
    public static final r5.c_2 HEIGHT_READER;
    public static final RowLongReader WORD_READER;
    public static final r5.c_2 PADDING_READER;
    public static final r5.c_2 SPACING_READER;
    public static final RowLongReader PARAGRAPH_READER;
    public static final r5.c_2 WIDTH_READER;
    public final int kind;

    static {
        PARAGRAPH_READER = new RowLongReader(0);
        WORD_READER = new RowLongReader(1);
        PADDING_READER = new r5.c_2(16);
        SPACING_READER = new r5.c_2(17);
        WIDTH_READER = new r5.c_2(18);
        HEIGHT_READER = new r5.c_2(19);
    }

    public RowLongReader(int kind) {
        this.kind = kind;
    }

    @Override
    public long read(k mapping, int offset) {
        // Only kind 0 reads the text itself. Every other kind, including WORD_READER's 1, passes
        // the offset straight to the layout.
        switch (this.kind) {
            case 0: {
                // Packs the start and end found around the offset in the layout text
                String text = ((b3.j0_2) mapping.e).a.a.j;
                return b3.d0_2.b(k0.s_2.s(text, offset), k0.s_2.r(text, offset));
            }
            default:
                return ((b3.j0_2) mapping.e).j(offset);
        }
    }
}
