// Stand-in for a library result record that ResultRelay copies with a new size.
package app.core;

public class ResultData {
    public final int id;
    public final int width;
    public final int height;
    public final int mode;
    public final int style;
    public final int options;
    public final String label;
    public final Object data;
    public final Object extras;

    public ResultData(int id, int width, int height, int mode, int style, int options, String label, Object data, Object extras) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.mode = mode;
        this.style = style;
        this.options = options;
        this.label = label;
        this.data = data;
        this.extras = extras;
    }
}
