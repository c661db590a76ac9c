/*
 * Buffers byte chunks in a blocking deque and lets a reader reassemble them into a fixed-size
 * buffer, waiting on each chunk. Producers append chunks at the tail. readDequeData takes chunks
 * from the head and puts any unread remainder of a chunk back at the head, so the next read sees
 * it first. Run as a thread, the class calls the subclass's process repeatedly until mNeedStop is
 * set.
 */
package com.hj.ble.bluetoothopen;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public abstract class BleReceiverDeque extends Thread {
    private final String                TAG          = BleReceiverDeque.class.getSimpleName();
    private       LinkedBlockingDeque<byte[]> mDataQueue   = new LinkedBlockingDeque<byte[]>();
    /**
     * Volatile, so a stop requested from another thread is seen by the run loop on its next check.
     */
    private volatile boolean            mNeedStop    = false;

    public abstract void process();

    @Override
    public void run() {
        while (!mNeedStop) {
            process();
        }
    }

    /**
     * With a timeout of 0 the poll does not wait, so this overload returns only what is already
     * queued.
     */
    public int readDequeData(byte[] buff) {
        return readDequeData(buff, 0, buff.length, 0);
    }

    public int readDequeData(byte[] buff, long timeout) {
        return readDequeData(buff, 0, buff.length, timeout);
    }

    /**
     * Returns -1 if the range does not fit in buff. Otherwise it returns the count copied, which
     * is below length when a poll times out or the thread is interrupted. Example with length 20
     * and chunks of 12 and 10 bytes: all 12 are copied, then 8 of the 10, the last 2 go back to
     * the head, and 20 is returned.
     */
    public int readDequeData(byte[] buff, int offset, int length, long timeout) {
        if (length > (buff.length - offset)) {
            return -1;
        }
        int remainLen = length;
        int haveDataLen = 0;
        while (true) {
            if (haveDataLen < length) {
                try {
                    // The timeout applies to each poll, so a read spanning several chunks can take
                    // longer than timeout in total.
                    byte[] data = mDataQueue.poll(timeout, TimeUnit.MILLISECONDS);
                    if (data != null) {
                        BleLogger.e(BluetoothLe.getDefault().isEnableLogger(), TAG, "接收到的返回数据为：" + ValueConverter.byte2HexStrHH(data));
                        // A chunk exactly the size of what remains goes to the else branch, is
                        // copied whole and ends the read without putting anything back.
                        if (remainLen > data.length) {
                            System.arraycopy(data, 0, buff, offset + haveDataLen, data.length);
                            haveDataLen += data.length;
                            remainLen -= data.length;
                        } else {
                            int copyLen = remainLen;
                            System.arraycopy(data, 0, buff, offset + haveDataLen, copyLen);
                            haveDataLen += copyLen;
                            remainLen -= copyLen;
                            // 未读完的部分放回队列头部
                            if (data.length > copyLen) {
                                byte[] realData = new byte[data.length - copyLen];
                                System.arraycopy(data, copyLen, realData, 0, data.length - copyLen);
                                addDequeDataFirst(realData);
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            } else {
                break;
            }
        }
        return haveDataLen;
    }

    public void writeDequeDataFirst(byte[] data) {
        // Null chunks are dropped because LinkedBlockingDeque rejects null.
        if (data == null) {
            return;
        }
        try {
            mDataQueue.putFirst(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void writeDequeDataLast(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            // put and putFirst wait for space, while the add variants use offer and return false
            // when the deque is full. The no-argument deque has capacity Integer.MAX_VALUE.
            mDataQueue.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public boolean addDequeDataFirst(byte[] data) {
        if (data == null) {
            return false;
        }
        return mDataQueue.offerFirst(data);
    }

    public boolean addDequeDataLast(byte[] data) {
        if (data == null) {
            return false;
        }
        return mDataQueue.offer(data);
    }


    public LinkedBlockingDeque<byte[]> getmDataQueue() {
        return mDataQueue;
    }


    public void setmDataQueue(LinkedBlockingDeque<byte[]> mDataQueue) {
        // Chunks still in the replaced deque are no longer read.
        this.mDataQueue = mDataQueue;
    }


    public boolean ismNeedStop() {
        return mNeedStop;
    }


    public void setmNeedStop(boolean mNeedStop) {
        this.mNeedStop = mNeedStop;
    }
}
