/*
 * Mutable ITimerConfig whose constructors each pass defaults down to the next one, ending at the
 * six-argument constructor, which sets every field.
 */
package com.selrorex.model.client;

public final class TimerConfig implements ITimerConfig {
    private boolean enabled;
    private RemoveTimerFlow removeTimerFlow;
    private long durationMillis;
    private long warningMillis;
    private long resetIntervalMillis;
    private int resetMaxCount;

    /**
     * Default config: the timer is enabled, the removal flow is RemoveTimerFlow.DISABLED, and
     * duration and warning take the next constructor's defaults.
     */
    public TimerConfig() {
        this(true, RemoveTimerFlow.DISABLED);
    }

    public TimerConfig(boolean enabled, RemoveTimerFlow removeTimerFlow) {
        // 3600000 ms is a one-hour session, and 600000 ms gives a ten-minute warning threshold.
        this(enabled, removeTimerFlow, 3600000L, 600000L);
    }

    public TimerConfig(
            boolean enabled,
            RemoveTimerFlow removeTimerFlow,
            long durationMillis,
            long warningMillis
    ) {
        // A reset interval of 0 and a max count of 0 leave resets unthrottled in VpnClientUseCase:
        // any elapsed time of zero or more passes the interval check, and a count of zero or below
        // means there is no limit.
        this(enabled, removeTimerFlow, durationMillis, warningMillis, 0L, 0);
    }

    public TimerConfig(
            boolean enabled,
            RemoveTimerFlow removeTimerFlow,
            long durationMillis,
            long warningMillis,
            long resetIntervalMillis,
            int resetMaxCount
    ) {
        this.enabled = enabled;
        this.removeTimerFlow = removeTimerFlow;
        this.durationMillis = durationMillis;
        this.warningMillis = warningMillis;
        this.resetIntervalMillis = resetIntervalMillis;
        this.resetMaxCount = resetMaxCount;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public RemoveTimerFlow getRemoveTimerFlow() {
        return removeTimerFlow;
    }

    @Override
    public long getDurationMillis() {
        return durationMillis;
    }

    @Override
    public long getWarningMillis() {
        return warningMillis;
    }

    @Override
    public long getResetIntervalMillis() {
        return resetIntervalMillis;
    }

    @Override
    public int getResetMaxCount() {
        return resetMaxCount;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRemoveTimerFlow(RemoveTimerFlow removeTimerFlow) {
        this.removeTimerFlow = removeTimerFlow;
    }

    /**
     * A duration of zero or less makes VpnClientUseCase skip creating the timer, so no session
     * limit applies.
     */
    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    /**
     * This value is not used to stop anything; it is only passed to observers with each tick.
     */
    public void setWarningMillis(long warningMillis) {
        this.warningMillis = warningMillis;
    }

    /**
     * VpnClientUseCase requires this much time since the timer's start or its last reset before it
     * allows another reset.
     */
    public void setResetIntervalMillis(long resetIntervalMillis) {
        this.resetIntervalMillis = resetIntervalMillis;
    }

    /**
     * A value of zero or less removes the limit on how many resets can be made.
     */
    public void setResetMaxCount(int resetMaxCount) {
        this.resetMaxCount = resetMaxCount;
    }
}
