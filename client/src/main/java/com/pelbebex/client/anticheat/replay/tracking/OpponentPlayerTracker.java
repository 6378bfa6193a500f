package com.pelbebex.client.anticheat.replay.tracking;

import com.google.common.collect.Lists;

import java.nio.ByteBuffer;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * One opponent's replay: the frames decoded from the chunks that opponent's
 * {@link PersonalPlayerTracker} sent.
 */
public class OpponentPlayerTracker {
    /**
     * Frames from every chunk are appended here and never cleared.
     */
    private final List<PersonalPlayerTracker.Frame> frames = Lists.newCopyOnWriteArrayList();

    /**
     * Reads a chunk after its UUID: the frame count, then the frames.
     */
    public void receiveOpponentTimeLine(ByteBuffer buffer) {
        // A count larger than the frames present throws BufferUnderflowException part way through.
        // Frames read before that stay added.
        int count = buffer.getInt();
        for (int i = 0; i < count; i++) this.frames.add(PersonalPlayerTracker.Frame.read(buffer));
    }

    public List<PersonalPlayerTracker.Frame> getFrames() {
        return frames;
    }

    @Nullable
    public PersonalPlayerTracker.Frame getLastFrame() {
        return frames.isEmpty() ? null : frames.get(frames.size() - 1);
    }
}
