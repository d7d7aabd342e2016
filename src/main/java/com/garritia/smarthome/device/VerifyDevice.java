/*
 * Keeps two on/off flags for the socket and exchanges them with it as a four-byte body. send
 * parses a frame and copies its first two body bytes into the flags. verify packs the current
 * flags and sends them through the session with id 17. setSubFlagAndVerify changes only subFlag,
 * so mainFlag keeps what the last parsed frame set, or false if none has arrived.
 */
package com.garritia.smarthome.device;

import com.garritia.smarthomeapi.util.FrameParser;
import com.garritia.smarthomeapi.util.HexUtil;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.ParsedFrame;
import com.garritia.smarthomeapi.dal.device.ResultCode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The wall socket: switched through its verify flags, and a socket with timers like the Wi-Fi one.
 */
public class VerifyDevice extends ConnectedDevice {

    private boolean mainFlag;

    private boolean subFlag;


    public VerifyDevice() {
        bind(this);
    }

    @Override
    public void handleData(boolean startMonitorFrame,byte frame[], int msgId){
        String device = getSession().getMac();
        Logger.log("墙插接收数据", "(设备MAC)--> :"+device+",(消息ID)-->"+Integer.toHexString(msgId)+",(数据内容)-->"+ HexUtil.toHexString(frame,true));

        // Logs the raw frame, then lets the parent channel handle it.
        super.handleData(startMonitorFrame, frame, msgId);
    }


    /**
     * 发送校验帧
     */
    public boolean verify() {
        // Each flag becomes byte 1 or 0; main on and sub off gives the body 01 00 00 00, and the
        // last two bytes are always 0.
        byte mainByte = (byte) (mainFlag ? 1 : 0);
        byte subByte = (byte) (subFlag ? 1 : 0);

        //组装数据体
        ByteBuffer frameBuf = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        frameBuf.put(mainByte);
        frameBuf.put(subByte);
        frameBuf.put((byte) 0);
        frameBuf.put((byte) 0);



        Logger.log("校验方法", "原数据体：" + HexUtil.toHexString(frameBuf.array(), true));

        //封装数据帧并发送
        byte frame[] = FrameParser.pack(frameBuf.array(), (byte) 17);
        Logger.log("校验方法", "数据体：" + HexUtil.toHexString(frame, true));

        getSession().sendFrame((short) 17, frame);

        // Returns successFlag whatever sendFrame does.
        return ResultCode.successFlag;
    }

    /**
     * 设置校验标记并执行校验命令
     */
    public boolean setSubFlagAndVerify(boolean subFlag) {
        this.subFlag = subFlag;
        return verify();
    }


    @Override
    public boolean send(byte[] frame) {
        // Frames under 4 bytes fail before parsing, and a null parse or a body under 4 bytes fails
        // too; in every failure both flags keep their old values.
        if(frame.length<4){
            return ResultCode.failureFlag;
        }

        //解析数据
        ParsedFrame parsedFrame = FrameParser.parse(frame);

        if(parsedFrame != null) {
            byte[] data = parsedFrame.data;

            byte messageSeq = parsedFrame.seq;
            Logger.log("校验方法", "数据体：" + HexUtil.toHexString(data, true) + "!!! 数据" + messageSeq);
            if (data.length < 4) {
                return ResultCode.failureFlag;
            }

            //重置主副标记
            byte mainFlg   =  (byte) (data[0]&0xff) ;
            byte subFlag   =  (byte) (data[1]&0xff) ;

            // Only exactly 0x01 sets a flag; 0x00 or any other byte, e.g. 0x02, clears it.
            this.mainFlag = mainFlg == 0x01;
            this.subFlag = subFlag == 0x01;
        }else{
            return ResultCode.failureFlag;
        }

        return ResultCode.successFlag;
    }

    public boolean getSubFlag(){
        return this.subFlag;
    }

}
