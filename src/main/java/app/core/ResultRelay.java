package app.core;

/**
 * Delivers a copy of the result with a new width and height to the target
 */
public final class ResultRelay implements Runnable
{
	public final ResultData   source;
	public final ResultTarget target;
	public final int height;
	public final int width;

	public ResultRelay(final ResultTarget target, final ResultData source,
		final int width, final int height) {

		this.target = target;
		this.source = source;
		this.width = width;
		this.height = height;
	}

	@Override  // Runnable
	public void run() {
		// source is not modified. The new result differs from it only in width and height.
		ResultData copy = new ResultData(source.id, width, height, source.mode,
			source.style, source.options, source.label, source.data, source.extras);

		target.deliver(copy);
	}
}
