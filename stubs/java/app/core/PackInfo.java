// Stand-in for Play Billing's pack info: a type only, as this app's code calls no member.
package app.core;

public class PackInfo {
}
