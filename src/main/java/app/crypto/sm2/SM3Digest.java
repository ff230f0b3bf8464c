/*
 * Streams input into a 64-byte buffer and compresses each full block into the 32-byte state
 * through SM3Core. It counts the blocks so the final padding can encode the total bit length.
 * doFinal pads and compresses the buffered tail, copies the state out and resets, so the digest
 * can be reused. The copy constructor duplicates the buffer, state and block count so two digests
 * can continue independently from the same point.
 */
package app.crypto.sm2;

import org.bouncycastle.crypto.Digest;

public class SM3Digest implements Digest {
    /**
     * Holds up to 64 pending bytes; only the first bufferLength are read.
     */
    public byte[] buffer = new byte[64];
    public byte[] state;
    public int bufferLength;
    /**
     * Number of 64-byte blocks compressed so far, passed to SM3Core.pad as the amount of data
     * before the tail.
     */
    public int blockCount;

    public SM3Digest() {
        bufferLength = 0;
        this.state = SM3Core.initialVector.clone();
        blockCount = 0;
    }

    /**
     * Pads the bufferLength pending bytes into one block, or two when 56 or more remain, and
     * compresses them. It returns a copy of the state because reset then replaces it.
     */
    private byte[] finish() {
        byte[] block = new byte[64];
        byte[] realBuffer = new byte[bufferLength];
        System.arraycopy(buffer, 0, realBuffer, 0, realBuffer.length);

        byte[] lastBlock = SM3Core.pad(realBuffer, blockCount);
        int from = 0;
        while (from < lastBlock.length) {
            System.arraycopy(lastBlock, from, block, 0, block.length);
            from += 64;
            compressBlock(block);
        }

        byte[] hash = new byte[this.state.length];
        System.arraycopy(this.state, 0, hash, 0, this.state.length);

        reset();
        return hash;
    }

    /**
     * buffer is 64 bytes, so this compresses exactly one block; update calls it only when the
     * buffer is full.
     */
    private void processBuffer() {
        byte[] block = new byte[64];
        int from = 0;
        while (from < buffer.length) {
            System.arraycopy(buffer, from, block, 0, block.length);
            from += 64;
            compressBlock(block);
        }
        bufferLength = 0;
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        byte[] hash = finish();
        System.arraycopy(hash, 0, out, outOff, hash.length);
        // Always writes 32 bytes, so out needs room for them from outOff.
        return getDigestSize();
    }

    @Override
    public String getAlgorithmName() {
        return "SM3";
    }

    @Override
    public int getDigestSize() {
        return 32;
    }

    @Override
    public void reset() {
        // The buffer contents stay in place; zeroing bufferLength is enough because only that
        // prefix is read.
        bufferLength = 0;

        blockCount = 0;
        this.state = SM3Core.initialVector.clone();
    }

    @Override
    public void update(byte in) {
        byte[] temp = new byte[1];
        temp[0] = in;
        update(temp, 0, 1);
    }

    @Override
    public void update(byte[] in, int offset, int length) {
        if (in != null) {
            int freeSpace = buffer.length - bufferLength;
            // Input that exactly fills the free space leaves the buffer full but uncompressed
            // until the next update or finish. For example, with 10 bytes buffered and 100
            // incoming, 54 fill and flush the buffer and the remaining 46 are buffered.
            if (freeSpace < length) { // fill the buffer, then process whole blocks
                System.arraycopy(in, offset, buffer, bufferLength, freeSpace);
                offset += freeSpace;
                length -= freeSpace;

                processBuffer();
                // Using > rather than >= keeps a last whole block buffered instead of compressing
                // it here.
                while (length > buffer.length) {
                    System.arraycopy(in, offset, buffer, 0, buffer.length);
                    offset += buffer.length;
                    length -= buffer.length;
                    processBuffer();
                }
            }
            System.arraycopy(in, offset, buffer, bufferLength, length);
            bufferLength += length;
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * Creates a copy of the given digest, including its buffered input and state.
     *
     * @param other digest to copy
     */
    public SM3Digest(SM3Digest other) {
        // Cloning the initial vector only allocates a 32-byte state, which is then overwritten
        // with other's state.
        this.state = SM3Core.initialVector.clone();
        blockCount = 0;
        System.arraycopy(other.buffer, 0, this.buffer, 0, other.buffer.length);
        bufferLength = other.bufferLength;
        System.arraycopy(other.state, 0, this.state, 0, other.state.length);
        blockCount = other.blockCount;
    }

    /**
     * Replaces the state in place with the compressed result and counts the block.
     */
    private void compressBlock(byte[] block) {
        byte[] newState = SM3Core.compress(this.state, block);
        System.arraycopy(newState, 0, this.state, 0, this.state.length);
        blockCount++;
    }
}
