/*
 * Pairs a DES key algorithm name with the helper that encrypts and decrypts for it. Each constant
 * holds one helper instance that all callers share.
 */
package pub.dsb.framework.boot.security.constants.enums;

import pub.dsb.framework.boot.security.beans.strategy.DesDecryptStrategy;
import pub.dsb.framework.boot.security.decrypt.DesCbcDecryptAssistant;
import pub.dsb.framework.boot.security.decrypt.IDesDecryptAssistant;

/**
 * DES 算法与加解密助手的对应
 */
public enum DesAssistantStrategyEnum {

    /**
     * DESede/CBC
     */
    DES_DEFAULT(DesDecryptStrategy.KEY_ALGORITHM_DEFAULT, new DesCbcDecryptAssistant());

    private final String algorithm;
    private final IDesDecryptAssistant decryptAssistant;

    DesAssistantStrategyEnum(String algorithm, IDesDecryptAssistant decryptAssistant) {
        this.algorithm = algorithm;
        this.decryptAssistant = decryptAssistant;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public IDesDecryptAssistant getDecryptAssistant() {
        return decryptAssistant;
    }

    /**
     * 按算法查找, 找不到时返回当前枚举
     */
    public DesAssistantStrategyEnum enumOf(String algorithm) {
        // Looks for a constant whose algorithm equals the argument. On no match, null included, it
        // returns the constant it was called on, so DES_DEFAULT.enumOf of an unknown name returns
        // DES_DEFAULT.
        for (DesAssistantStrategyEnum value : values()) {
            if (value.getAlgorithm().equals(algorithm)) {
                return value;
            }
        }
        return this;
    }
}
