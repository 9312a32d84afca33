/*
 * Combines four plugin loaders, keyed MM, CM, CU and CT, into one loader registered under a joined
 * ID. getInstance first asks PayManager whether all four loaders exist, then picks the real plugin
 * only once and caches it. The choice comes from the SIM's IMSI through Union4CurrentSelectMM. It
 * yields either a PluginComplex3 built on the MM ID, or the CM loader's plugin carrying the MM
 * plugin's channel ID.
 */
package com.lormenia.common;

import android.app.Application;

import com.lormenia.utils.LogUtils;
import com.lormenia.utils.PluginUtils;

/**
 * 检查手机卡类型，选择使用的插件
 *
 */
public class PluginLoaderComplex4 implements IPluginLoader {

    private static final String TAG = "PluginLoaderComplex4";

    private static final String SWITCH_VALUE_AND = "1";
    private static final String SWITCH_VALUE_MM = "0";

    /**
     * 网络层网络开关
     */
    private static final String UNION4_NETWORK_SWITCH = "Swith_CM#V";
    /**
     * 插件ID
     */
    private int pluginID;
    private int pluginID_MM;
    private int pluginID_CM;
    private int pluginID_CU;
    private int pluginID_CT;
    private int supportedOperators;
    private IPayPlugin instance;

    public PluginLoaderComplex4(int pluginID_MM,int pluginID_CM,int pluginID_CU,int pluginID_CT, int supportedOperators) {
        this.pluginID_MM = pluginID_MM;
        this.pluginID_CM = pluginID_CM;
        this.pluginID_CU = pluginID_CU;
        this.pluginID_CT = pluginID_CT;
        // The reported ID joins the MM, CU and CT IDs with a bitwise OR. The CM ID is not
        // included.
        this.pluginID = pluginID_MM | pluginID_CU | pluginID_CT;
        this.supportedOperators = supportedOperators;
    }

    /**
     * 返回插件ID
     */
    @Override
    public int getPluginID() {
        return pluginID;
    }

    /**
     * 返回支持的运营商
     */
    @Override
    public int getSupportedOperators() {
        return supportedOperators;
    }

    /**
     * 加载插件，不存在返回null
     */
    @Override
    public IPayPlugin getInstance() {
        // While any of the four loaders is missing, instance stays null, so every call returns
        // null and repeats the existence check.
        if (instance == null && this.exists()) {
            if(Union4CurrentSelectMM()){
                instance = new PluginComplex3(pluginID_MM);
            }else{
                instance = PayManager.getPluginLoader(pluginID_CM).getInstance();
                // The CM plugin is given the MM plugin's channel ID, so both branches report the
                // same channel ID.
                instance.setUMengChannelID(PayManager.getPluginLoader(pluginID_MM).getInstance().getUMengChannelID());
            }
        }
        return instance;
    }

    @Override
    public void install(Application app) {
    }

    /**
     * 该插件是否存在，不存在不可用
     */
    @Override
    public boolean exists() {
        IPluginLoader pluginLoader_mm = PayManager.getPluginLoader(pluginID_MM);
        IPluginLoader pluginLoader_cu = PayManager.getPluginLoader(pluginID_CU);
        IPluginLoader pluginLoader_ct = PayManager.getPluginLoader(pluginID_CT);
        IPluginLoader pluginLoader_cm = PayManager.getPluginLoader(pluginID_CM);

        // True only when all four loaders report that they exist.
        return pluginLoader_mm.exists() && pluginLoader_cu.exists() && pluginLoader_ct.exists() && pluginLoader_cm.exists();
    }


    /**
     * 在现有分支的基础上进行判断 开关都为0的时候走mm sdk
     */
    private boolean Union4CurrentSelectMM() {
        // Defaults to MM. A null IMSI or an operator type other than 1 keeps MM. For type 1, only
        // a switch value equal to "0" keeps MM. Because net_switch is set to null just below, type
        // 1 always returns false.
        boolean bFlage = true;//默认走MM
        String strIMSI = PluginUtils.getIMSI();
        String key;
        String net_switch;

        if (!PluginUtils.IsIMSINull(strIMSI)) {
            int ct = PluginUtils.getOperatorType(strIMSI);
            if (ct != 1) {
                LogUtils.d(TAG, "CURRENT NETWORK IS:" + ct);
            } else {
                // The switch key is the switch name followed by the app version code. Here it is
                // only written to the log.
                key = UNION4_NETWORK_SWITCH + PluginUtils.getVersionCode();//版本控制
                net_switch = null;

                LogUtils.d(TAG, "======================== network switch =====" + key + " = " + net_switch);


                if (net_switch == null || !net_switch.equals(SWITCH_VALUE_MM)) {
                    bFlage = false;
                } else {
                    bFlage = true;
                }
            }
        }
        return bFlage;
    }
}
