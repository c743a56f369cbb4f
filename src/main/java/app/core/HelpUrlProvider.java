package app.core;

/**
 * A screen with a help page.
 */
public interface HelpUrlProvider {
    String getHelpUrl();
}
