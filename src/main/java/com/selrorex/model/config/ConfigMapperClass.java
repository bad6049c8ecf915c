/*
 * Runtime class marker, inherited by subclasses, that names the ConfigMapper subclass
 * ConfigRepository creates by reflection and registers with Gson for the config type; it defaults
 * to ConfigMapper.
 */
package com.selrorex.model.config;

import com.selrorex.model.config.mapper.ConfigMapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigMapperClass {
    Class<? extends ConfigMapper> value() default ConfigMapper.class;
}
