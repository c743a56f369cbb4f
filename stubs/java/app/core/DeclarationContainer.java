// Stand-in for kotlin's ClassBasedDeclarationContainer marker; it has no members.
package app.core;

public interface DeclarationContainer {
}
