package app.tasks;

/** Pool sizes of the background executor, and the main-thread executor. */
public final class ExecutorConfig {
    public static final ExecutorConfig instance = new ExecutorConfig();
    public static final int corePoolSize;
    public static final int maxPoolSize;

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        corePoolSize = cpuCount + 1;
        maxPoolSize = cpuCount * 2 + 1;
    }

    public final FrameInfo frameInfo = new FrameInfo();
}
