/*
 * Resamples an int array to a fixed output length for waveform drawing: a longer input is averaged
 * in equal blocks, and a shorter one is stretched by repeating values.
 */
package com.zennorel.chat.widget.waveform;

class WaveUtil {
    public static int[] averageArray(int input[], int output_length) {
        int[] result = new int[output_length];
        int temp = 0, temp_value = 0;
        // 当原始量小时，输出结果会有数值为 0，图形出现不中断，这种分支
        if (input.length > output_length) {
            // With 10 inputs and 3 outputs, each block holds 3 values, so indices 0-2, 3-5 and 6-8
            // are averaged and index 9 is dropped.
            temp = input.length / output_length;
            for (int i = 0; i < output_length; i++) {
                temp_value = 0;
                for (int j = 0; j < temp; j++) {
                    if (i * temp + j < input.length) {
                        temp_value += input[i * temp + j];
                    }
                }
                result[i] = temp_value / temp;
            }
        } else {
            // 如果原始大小更小
            float temp_length = ((float) output_length) / input.length;
            int index = 0;
            for (int i = 0; i < input.length; i++) {
                // With 3 inputs and 7 outputs, j runs to 3 for each input, giving a,a,a,b,b,b,c.
                for (int j = 0; j < temp_length; j++) {
                    if (index < result.length) {
                        result[index] = input[i];
                        index++;
                    }
                }
            }
        }
        return result;
    }
}
