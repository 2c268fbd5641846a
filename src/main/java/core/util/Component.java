package core.util;

/** Marks a class as one of the core components (SingletonHolder). */
public interface Component {
}
