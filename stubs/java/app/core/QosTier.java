// Stand-in for the transport's quality-of-service tier value: a type only.
package app.core;

public class QosTier {
}
