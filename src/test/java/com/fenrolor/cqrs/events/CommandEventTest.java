/*
 * Checks the round trip through JsonMapper. A built command becomes a map tagged with its "@type"
 * and a traceId, and maps carrying an "@type" convert back to the CommandEvent subclass that type
 * names, including the failure event.
 */
package com.fenrolor.cqrs.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cqrs.commands.spring.AssignDeviceCommand;
import com.fenrolor.cqrs.commands.spring.CreateDeviceCommand;
import com.fenrolor.cqrs.events.spring.DeviceAssignedEvent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Commands go to the queue as maps named by "@type"; the answering events are read back as
 * CommandEvents of the named class.
 */
public class CommandEventTest {

    @Test
    public void commandIsQueuedWithItsTypeAndEventIsReadBackByName() {
        // The map is built from the command itself, so "@type", "deviceId" and the generated
        // "traceId" all come from the builder.
        Map<String, Object> queued = JsonMapper.convertToMap(AssignDeviceCommand.builder("user1", "dev1").build());

        Map<String, Object> answer = new HashMap<>();
        answer.put("@type", "DeviceAssignedEvent");
        // The answer reuses the command's traceId, which is how the test ties the event back to
        // that command.
        answer.put("traceId", queued.get("traceId"));
        answer.put("userId", "user1");
        answer.put("deviceId", "dev1");
        // Converting to the base class CommandEvent still yields a DeviceAssignedEvent, chosen by
        // the "@type" entry.
        CommandEvent event = JsonMapper.convert(answer, CommandEvent.class);

        assertEquals("AssignDeviceCommand", queued.get("@type"));
        assertEquals("dev1", queued.get("deviceId"));
        assertTrue(((String) queued.get("traceId")).startsWith("comm"));
        assertEquals(queued.get("traceId"), event.getTraceId());
        assertEquals("dev1", ((DeviceAssignedEvent) event).getDeviceId());
        // deviceType is absent from the map, so it stays null.
        assertEquals(null, ((DeviceAssignedEvent) event).getDeviceType());
    }

    @Test
    public void processingFailureIsReadAsTraceEvent() {
        Map<String, Object> failed = new HashMap<>();
        failed.put("@type", "CommandProcessingFailedEvent");
        failed.put("traceId", "comm1");
        failed.put("message", "no such device");

        CommandEvent event = JsonMapper.convert(failed, CommandEvent.class);

        // CommandProcessingFailedEvent is read as a CommandTraceEvent, and its message survives
        // the conversion.
        assertTrue(event instanceof CommandTraceEvent);
        assertEquals("no such device", ((CommandProcessingFailedEvent) event).getMessage());
        // With no type given, a device counts as a LEAF.
        assertEquals(CreateDeviceCommand.DeviceType.LEAF, CreateDeviceCommand.DeviceType.defaultType());
    }
}
