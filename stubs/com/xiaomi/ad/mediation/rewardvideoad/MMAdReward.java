// Stand-in for the ad service's reward notice (com.xiaomi.ad.mediation.rewardvideoad).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
