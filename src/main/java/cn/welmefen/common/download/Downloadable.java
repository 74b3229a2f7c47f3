/*
 * Empty generic abstract class that gives subclasses only a shared type.
 */
package cn.welmefen.common.download;

public abstract class Downloadable<T> {
}
