package com.pelbebex.client.anticheat.replay.tracking;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.Replay;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.socket.SocketInstance;

import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

/**
 * Records the local player's position and rotation every client tick while active and sends
 * them in encrypted batches ("p$replay") until {@link #stopTracking()}. The server hands each
 * batch to the other players of the match as "m$replay".
 */
public class PersonalPlayerTracker {
    public enum ActiveType { MATCH }

    /**
     * One recorded tick: 4 + 3 * 8 + 2 * 4 bytes.
     */
    public record Frame(int tick, double x, double y, double z, float yaw, float pitch) {
        static final int BYTES = 36;

        void write(ByteBuffer buffer) {
            buffer.putInt(tick).putDouble(x).putDouble(y).putDouble(z).putFloat(yaw).putFloat(pitch);
        }

        static Frame read(ByteBuffer buffer) {
            return new Frame(buffer.getInt(), buffer.getDouble(), buffer.getDouble(), buffer.getDouble(), buffer.getFloat(), buffer.getFloat());
        }
    }

    private static final int FAST_BATCH_TICKS = 20;

    private final Replay replay;
    @Nullable
    private ActiveType activeType = null;
    /**
     * Ticks one batch covers; with fast batching a batch goes out at least every second.
     */
    private int range = 100;
    private boolean fastBatch = false;
    /**
     * Optimized tracking leaves out the ticks in which the player neither moved nor turned.
     */
    private boolean optimized = false;

    private final List<Frame> frames = Lists.newArrayList();
    private Frame lastFrame = null;
    private int ticks = 0;
    private int batchTicks = 0;

    /**
     * Only the settings carry over; the frames and the tick counter start fresh.
     */
    public PersonalPlayerTracker(Replay replay, @Nullable PersonalPlayerTracker previous) {
        this.replay = replay;
        if (previous != null) {
            this.range = previous.range;
            this.fastBatch = previous.fastBatch;
            this.optimized = previous.optimized;
        }
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setFastBatch(boolean fastBatch) {
        this.fastBatch = fastBatch;
    }

    public void setOptimized(boolean optimized) {
        this.optimized = optimized;
    }

    public void setActiveType(ActiveType activeType) {
        this.activeType = activeType;
        PelbeBexClient.setCurrentReplayTracker(this);
    }

    public synchronized void stopTracking() {
        // A second call does nothing, so the final batch goes out once.
        if (this.activeType == null) return;
        this.activeType = null;
        this.sendBatch();
    }

    public synchronized void tick() {
        class_746 player = class_310.method_1551().field_1724;
        // Without a player nothing is recorded, and the tick counter does not advance.
        if (this.activeType == null || player == null) return;
        this.record(player.method_23317(), player.method_23318(), player.method_23321(), player.field_6031, player.field_5965);
        // Range 100 with fast batching sends every min(100, 20) = 20 ticks, and range 10 every 10
        // ticks. A range of 0 or less sends every tick.
        if (++this.batchTicks >= (this.fastBatch ? Math.min(this.range, FAST_BATCH_TICKS) : this.range)) this.sendBatch();
    }

    public synchronized void record(double x, double y, double z, float yaw, float pitch) {
        // The tick number is taken before the skip check, so left-out ticks show as gaps in the
        // recorded numbers.
        Frame frame = new Frame(this.ticks++, x, y, z, yaw, pitch);
        // The comparison is exact, so any change records a frame. The first frame is always kept.
        if (this.optimized && this.lastFrame != null && this.lastFrame.x() == x && this.lastFrame.y() == y && this.lastFrame.z() == z
                && this.lastFrame.yaw() == yaw && this.lastFrame.pitch() == pitch) return;
        this.frames.add(frame);
        this.lastFrame = frame;
    }

    /**
     * Takes the recorded frames into one encrypted chunk: the local player's UUID, the frame
     * count, then the frames.
     */
    public synchronized byte[] createChunk() throws Exception {
        // LOCAL_PLAYER must be set. If it is null, this throws before the frames are cleared, and
        // sendBatch's catch leaves them for the next batch.
        UUID uuid = PelbeBexClient.LOCAL_PLAYER.getUUID();
        // The 20-byte header is the 16-byte UUID plus the 4-byte count. For example, 20 frames
        // need 20 + 720 = 740 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(20 + this.frames.size() * Frame.BYTES);
        buffer.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).putInt(this.frames.size());
        for (Frame frame : this.frames) frame.write(buffer);
        // The frames are cleared before encryption, so if encryption fails they are lost.
        this.frames.clear();
        this.batchTicks = 0;
        buffer.flip();
        return ReplayManager.encryptByteBuffer(this.replay.getSecretKey(), buffer, true);
    }

    private void sendBatch() {
        // Reset even when nothing is sent, so an empty batch restarts the count.
        this.batchTicks = 0;
        if (this.frames.isEmpty()) return;
        try {
            SocketInstance.getInstance().emit("p$replay", Base64.getEncoder().encodeToString(this.createChunk()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
